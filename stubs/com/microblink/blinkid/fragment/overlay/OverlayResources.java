// Stand-in for the BlinkID SDK's com.microblink.blinkid.fragment.overlay.OverlayResources (vendor SDK, not served by any registry).
package com.microblink.blinkid.fragment.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Reads an overlay's styleable attributes from a style: the given style, or the default style
 * when the given one is 0. Subclasses read their values and then call recycleAttributes().
 */
public abstract class OverlayResources {

    private final TypedArray attributes;

    protected OverlayResources(Context context, int style, int defaultStyle) {
        attributes = context.obtainStyledAttributes(style != 0 ? style : defaultStyle, getStyleableAttributes());
    }

    /** The styleable attribute array the subclass reads. */
    public abstract int[] getStyleableAttributes();

    protected Drawable getDrawableAttribute(int index) {
        return attributes.getDrawable(index);
    }

    protected int getResourceIdAttribute(int index) {
        return attributes.getResourceId(index, 0);
    }

    protected int getColorAttribute(int index) {
        return attributes.getColor(index, 0);
    }

    protected void recycleAttributes() {
        attributes.recycle();
    }
}
