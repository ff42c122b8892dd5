package com.selmezo.bravodex2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The frame drawn over the camera preview. */
public class CameraOverlay extends View {
    public CameraOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
