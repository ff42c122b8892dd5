// Stand-in for the BlinkID SDK's com.microblink.blinkid.geometry.Rectangle (vendor SDK, not served by any registry).
package com.microblink.blinkid.geometry;

/** An axis-aligned rectangle given by its top-left corner, width and height (fractions of a view in the tree's use). */
public class Rectangle {

    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    @Override
    public String toString() {
        return "Rectangle(" + x + ", " + y + ", " + width + ", " + height + ")";
    }
}
