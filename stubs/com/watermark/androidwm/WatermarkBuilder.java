// Stand-in for AndroidWM's com.watermark.androidwm.WatermarkBuilder (com.huangyz0918:androidwm is not served by the registries reached here).
package com.watermark.androidwm;

import android.content.Context;
import android.graphics.Bitmap;

import com.watermark.androidwm.bean.WatermarkText;

public class WatermarkBuilder {

    private final Context context;
    private final Bitmap backgroundImg;
    private WatermarkText watermarkText;

    private WatermarkBuilder(Context context, Bitmap backgroundImg) {
        this.context = context;
        this.backgroundImg = backgroundImg;
    }

    public static WatermarkBuilder create(Context context, Bitmap backgroundImg) {
        return new WatermarkBuilder(context, backgroundImg);
    }

    public WatermarkBuilder loadWatermarkText(WatermarkText watermarkText) {
        this.watermarkText = watermarkText;
        return this;
    }

    /** Draws the loaded text onto a copy of the background image. */
    public Watermark getWatermark() {
        return new Watermark(context, backgroundImg, watermarkText);
    }
}
