// Stand-in for the BlinkID SDK's com.microblink.blinkid.ocr.RectangleEvaluator (vendor SDK, not served by any registry).
package com.microblink.blinkid.ocr;

import android.animation.TypeEvaluator;

import com.microblink.blinkid.geometry.Rectangle;

/** Animates a rectangle by moving each of x, y, width and height linearly. */
public class RectangleEvaluator implements TypeEvaluator<Rectangle> {

    @Override
    public Rectangle evaluate(float fraction, Rectangle start, Rectangle end) {
        return new Rectangle(
                start.getX() + fraction * (end.getX() - start.getX()),
                start.getY() + fraction * (end.getY() - start.getY()),
                start.getWidth() + fraction * (end.getWidth() - start.getWidth()),
                start.getHeight() + fraction * (end.getHeight() - start.getHeight()));
    }
}
