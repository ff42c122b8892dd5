package app.update;

import android.os.Handler;

import app.printer.PinTemplate;

/**
 * Base for classes that handle results and events and hold a {@link Handler}.
 */
public abstract class ResponseDispatcher {
    /**
     * Set once in the constructor and never replaced, so getHandler always returns the Handler
     * given there.
     */
    public final Handler handler;

    public ResponseDispatcher(Handler handler) {
        this.handler = handler;
    }

    /**
     * Method to handle the received response.
     *
     * @param response PinTemplate - The received response.
     */
    public abstract void handleResult(PinTemplate response);

    /**
     * Method to handle an event.
     *
     * @param event PinTemplate - Details of incoming event.
     */
    public abstract void handleEvent(PinTemplate event);

    public Handler getHandler() {
        return handler;
    }
}
