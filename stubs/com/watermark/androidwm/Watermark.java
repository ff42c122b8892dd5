// Stand-in for AndroidWM's com.watermark.androidwm.Watermark (com.huangyz0918:androidwm is not served by the registries reached here).
package com.watermark.androidwm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.watermark.androidwm.bean.WatermarkText;

public class Watermark {

    private final Bitmap outputImage;

    /**
     * Only one text watermark is drawn here. AndroidWM's Watermark also handles image watermarks,
     * lists of watermarks and tile mode, and this stub's constructor takes none of them.
     */
    Watermark(Context context, Bitmap backgroundImg, WatermarkText watermarkText) {
        Bitmap.Config config = backgroundImg.getConfig() != null ? backgroundImg.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap output = backgroundImg.copy(config, true);
        if (watermarkText != null && watermarkText.getText() != null) {
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(watermarkText.getTextColor());
            paint.setAlpha(watermarkText.getTextAlpha());
            // The size is given in sp; the image is drawn at the display's scaled density.
            paint.setTextSize((float) (watermarkText.getTextSize() * context.getResources().getDisplayMetrics().scaledDensity));
            float x = (float) (watermarkText.getPositionX() * output.getWidth());
            float y = (float) (watermarkText.getPositionY() * output.getHeight());
            canvas.save();
            canvas.rotate((float) watermarkText.getRotation(), x, y);
            canvas.drawText(watermarkText.getText(), x, y, paint);
            canvas.restore();
        }
        this.outputImage = output;
    }

    public Bitmap getOutputImage() {
        return outputImage;
    }
}
