/*
 * Reports only vertical clamping to its single listener, after the WebView's own handling.
 */
package com.selmezo.bravodex2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView inside a scroll view: tells its listener when it over-scrolls, and which way. */
public class TouchyWebView extends WebView {

    public interface OverScrollListener {
        void onOverScroll(boolean scrollUp);
    }

    /**
     * Stays null until it is set, and until then over-scrolls go unreported.
     */
    private OverScrollListener listener;

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOverScrollListener(OverScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && listener != null) {
            // A clamp at scrollY 0 or less means the top edge and gives scrollUp true; a clamp at
            // the bottom gives false.
            listener.onOverScroll(scrollY <= 0);
        }
    }
}
