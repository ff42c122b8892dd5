/*
 * Tracks whether the keyboard is up by following the focus of one input field, and passes each
 * change of that state to a single listener. attachTo hooks the field's focus changes to
 * setShowing, and each setter replaces the one listener. hide closes the keyboard and clears the
 * focus. The query methods and the back-press methods are aliases over the same flag and over
 * hide.
 */
package app.plan;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.function.Consumer;

/**
 * Watches a form's input field: while it has the focus the keyboard is up, so the screen hides its action
 * button (each screen hears it through its own listener form), and the back key first closes the keyboard.
 */
public class BackPressHandler {

    public interface Listener {
        default void onKeyboardVisibilityChanged(boolean visible) {}

        default void setLoading(boolean visible) {}

        default void setNextButtonHidden(boolean visible) {}
    }

    public interface InputStateListener {
        void onInputStateChanged(boolean visible);
    }

    public interface LoadingCallback {
        void setLoading(boolean visible);
    }

    public interface LoadingStateListener {
        void setLoadingState(boolean visible);
    }

    public interface NextButtonListener {
        void setNextButtonHidden(boolean visible);
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private final Activity activity;
    private final View root;
    private View input;
    private boolean showing;
    /**
     * Does nothing by default, so focus changes before any listener is set are tracked but
     * reported to no one. Each setter below overwrites it, so only the listener set last hears
     * changes.
     */
    private Consumer<Boolean> listener = visible -> { };

    public BackPressHandler(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public BackPressHandler(Activity activity, View root, boolean hideOnBack, boolean notifyOnFocus) {
        this(activity, root);
    }

    /** The input field whose focus means the keyboard is up; every screen names it its own way. */
    public void attachTo(int inputId) {
        input = root.findViewById(inputId);
        if (input != null) {
            // If the id is not found under root, nothing is hooked, and showing then changes only
            // through hide.
            input.setOnFocusChangeListener((v, hasFocus) -> setShowing(hasFocus));
        }
    }

    public void attachEditText(int inputId) { attachTo(inputId); }

    public void setEditTextId(int inputId) { attachTo(inputId); }

    public void setInputId(int inputId) { attachTo(inputId); }

    public void setInputViewId(int inputId) { attachTo(inputId); }

    public void setExemptViewId(int inputId) { attachTo(inputId); }

    public void setListener(Listener l) {
        // One flag feeds all three callbacks. When the field gains focus, each gets true,
        // including setNextButtonHidden, which then hides the button.
        listener = visible -> {
            l.onKeyboardVisibilityChanged(visible);
            l.setLoading(visible);
            l.setNextButtonHidden(visible);
        };
    }

    public void setListener(InputStateListener l) { listener = l::onInputStateChanged; }

    public void setListener(OnVisibilityChangeListener l) { listener = l::onVisibilityChanged; }

    public void setLoadingCallback(LoadingCallback l) { listener = l::setLoading; }

    public void setLoadingStateListener(LoadingStateListener l) { listener = l::setLoadingState; }

    public void setNextButtonListener(NextButtonListener l) { listener = l::setNextButtonHidden; }

    public void setVisibilityListener(VisibilityListener l) { listener = l::onVisibilityChanged; }

    private void setShowing(boolean visible) {
        // Reports only real changes, so a repeated focus event, or a hide while already hidden,
        // does not notify twice.
        if (showing != visible) {
            showing = visible;
            listener.accept(visible);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isActive() {
        return showing;
    }

    public boolean canHandle() {
        return showing;
    }

    /** Closes the keyboard: the field loses the focus and the screen hears the keyboard is down. */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
        }
        if (input != null) {
            input.clearFocus();
        }
        // clearFocus may already have reported false through the focus listener, and then this
        // call does nothing. Otherwise it makes sure the listener still hears that the keyboard is
        // down.
        setShowing(false);
    }

    public void handle() { hide(); }

    public void handleBackPress() { hide(); }
}
