/*
 * Adds nothing to AppCompatEditText but its layout-inflation constructor, so it behaves exactly as
 * the stock text field.
 */
package com.selmezo.bravodex2.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The dial pad's number field. */
public class ExtendedEditText extends AppCompatEditText {
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
