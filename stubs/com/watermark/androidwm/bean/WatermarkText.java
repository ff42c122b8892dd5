// Stand-in for AndroidWM's com.watermark.androidwm.bean.WatermarkText (com.huangyz0918:androidwm is not served by the registries reached here).
package com.watermark.androidwm.bean;

import android.graphics.Color;

public class WatermarkText {

    private final String text;
    private double positionX;
    private double positionY;
    private double rotation;
    private int textAlpha = 50;
    private int textColor = Color.BLACK;
    private double textSize = 20;

    public WatermarkText(String text) {
        this.text = text;
    }

    /** Horizontal position of the text, as a fraction of the image width. */
    public WatermarkText setPositionX(double x) {
        this.positionX = x;
        return this;
    }

    /** Vertical position of the text, as a fraction of the image height. */
    public WatermarkText setPositionY(double y) {
        this.positionY = y;
        return this;
    }

    /** Rotation of the text in degrees. */
    public WatermarkText setRotation(double rotation) {
        this.rotation = rotation;
        return this;
    }

    /** Alpha of the text, 0 (transparent) to 255. */
    public WatermarkText setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        return this;
    }

    public WatermarkText setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public WatermarkText setTextSize(double size) {
        this.textSize = size;
        return this;
    }

    public String getText() {
        return text;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public double getRotation() {
        return rotation;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public int getTextColor() {
        return textColor;
    }

    public double getTextSize() {
        return textSize;
    }
}
