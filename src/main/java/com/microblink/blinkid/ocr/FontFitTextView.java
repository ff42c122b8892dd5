/*
 * Provides an editable text view that shrinks or grows its font so the widest line of its text
 * fits the width inside its padding. Measuring, a change of width and a change of text all call
 * the same fitting routine. That routine binary-searches a size range in pixels on a separate
 * Paint, then applies the result with setTextSize.
 */
package com.microblink.blinkid.ocr;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class FontFitTextView extends AppCompatEditText {

    /**
     * Copy of the view's paint used only for trial measurements, so changing its size during the
     * search never alters the paint the view draws with.
     */
    private Paint measurePaint;

    public FontFitTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        initPaint();
    }

    public FontFitTextView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        measurePaint = new Paint();
        measurePaint.set(this.getPaint());
    }

    /**
     * Does nothing for a width of zero or less, which is what getWidth returns before the first
     * layout.
     */
    private void fitTextSize(String text, int textViewWidth) {
        if (textViewWidth <= 0) {
            return;
        }
        int targetWidth = textViewWidth - this.getPaddingLeft() - this.getPaddingRight();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // The search range is 6 to 32 density-independent units converted to pixels; with density
        // 2.0 that is 12 to 64 px.
        float maxTextHeight = 32f * displayMetrics.density;
        float minTextHeight = 6f * displayMetrics.density;

        // Resyncs the copy with the current paint so typeface and other settings match before
        // sizes are tried.
        measurePaint.set(getPaint());

        // do a binary search
        while(maxTextHeight - minTextHeight > 0.5f) {
            // Each pass halves the interval; starting from 12 to 64 px the width 52 shrinks to 26,
            // 13, 6.5, 3.25, 1.625, 0.8125 and then 0.40625, so the loop stops after seven passes.
            float nextSize = (maxTextHeight + minTextHeight) / 2;
            measurePaint.setTextSize(nextSize);

            // Each line is measured separately and the widest one decides whether the trial size
            // fits.
            String[] splitByNewLines = text.split("\n");
            float biggestWidth;
            if (splitByNewLines == null || splitByNewLines.length == 0) {
                biggestWidth = measurePaint.measureText(text);
            } else {
                biggestWidth = measurePaint.measureText(splitByNewLines[0]);
                for (int i = 1; i < splitByNewLines.length; i++) {
                    float currentLineWidth = measurePaint.measureText(splitByNewLines[i]);
                    if (currentLineWidth > biggestWidth) {
                        biggestWidth = currentLineWidth;
                    }
                }
            }
            // A size whose widest line reaches the target is too big and becomes the new upper
            // bound; otherwise it becomes the new lower bound.
            if (biggestWidth >= targetWidth) {
                maxTextHeight = nextSize;
            } else {
                minTextHeight = nextSize;
            }
        }
        // set the final font size
        setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextHeight);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is taken directly from the measure spec while the height stays what the
        // superclass measured.
        int contentWidthMeasureSpec = View.MeasureSpec.getSize(widthMeasureSpec);
        int minHeight = getMeasuredHeight();
        fitTextSize(this.getText().toString(), contentWidthMeasureSpec);
        this.setMeasuredDimension(contentWidthMeasureSpec, minHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) { // refit only when the width changes
            fitTextSize(this.getText().toString(), w);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int after) {
        // Fits to the view's current width, which stays 0 until layout, so text set before the
        // first layout is fitted only when measuring runs.
        fitTextSize(text.toString(), this.getWidth());
    }
}
