/*
 * Draws a scanning-region overlay whose layout is made of weighted rows and columns. applyRegion
 * turns a region, given as fractions of the view, into weights for three groups of space holders:
 * one set frames the region itself, one frames a viewfinder padded by VIEWFINDER_DISTANCE on every
 * side, and one positions the scan message. The region can be set at once, or animated from the
 * current region to a target region. During an animation each frame is applied through
 * onAnimationUpdate, and the starting region is kept so that cancelling restores it before the
 * caller's callback runs.
 */
package com.microblink.blinkid.ocr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.microblink.blinkid.geometry.Rectangle;
import com.microblink.blinkid.library.R;
import com.microblink.blinkid.secured.LayoutIds;
import com.microblink.blinkid.util.Log;

public class RoiOverlayView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    public static final float VIEWFINDER_DISTANCE = 0.02f; // 2 percent padding around the scanning region

    private View topSpaceHolder;
    private View leftSpaceHolder;
    private View rightSpaceHolder;
    private View bottomSpaceHolder;
    private View horizontalContainer;
    private View viewfinderTopSpaceHolder;
    private View viewfinderLeftSpaceHolder;
    private View viewfinderRightSpaceHolder;
    private View viewfinderBottomSpaceHolder;
    private View viewfinderHorizontalContainer;
    private View scanMessageHolder;
    private View scanMessageLeftSpaceHolder;
    private View scanMessageRightSpaceHolder;
    private View roiWindow;
    private View viewfinder;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so
     * posted work runs there.
     */
    private final Handler mHandler = new Handler();
    /**
     * Default region as fractions of the view: x 0.1, y 0.34, width 0.8, height 0.13.
     */
    public Rectangle scanningRegion = new Rectangle(0.1f, 0.34f, 0.8f, 0.13f);
    /**
     * Region in effect when an animation started; it is restored if the animation is cancelled and
     * cleared to null when the animation ends.
     */
    public Rectangle savedRegion;

    public RoiOverlayView(Context context) {
        super(context);
        initViews();
    }

    public RoiOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public RoiOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The found views must exist in the inflated layout, since applyRegion sets layout params
        // on each of them without checking for null.
        inflate(getContext(), LayoutIds.ROI_OVERLAY, this);

        topSpaceHolder = findViewById(R.id.top_space_holder);
        leftSpaceHolder = findViewById(R.id.left_space_holder);
        rightSpaceHolder = findViewById(R.id.right_space_holder);
        bottomSpaceHolder = findViewById(R.id.bottom_space_holder);
        horizontalContainer = findViewById(R.id.horizontal_container);
        viewfinderTopSpaceHolder = findViewById(R.id.viewfinder_top_space_holder);
        viewfinderLeftSpaceHolder = findViewById(R.id.viewfinder_left_space_holder);
        viewfinderRightSpaceHolder = findViewById(R.id.viewfinder_right_space_holder);
        viewfinderBottomSpaceHolder = findViewById(R.id.viewfinder_bottom_space_holder);
        viewfinderHorizontalContainer = findViewById(R.id.viewfinder_horizontal_container);
        scanMessageHolder = findViewById(R.id.scan_message_holder);
        scanMessageLeftSpaceHolder = findViewById(R.id.scan_message_left_space_holder);
        scanMessageRightSpaceHolder = findViewById(R.id.scan_message_right_space_holder);
        roiWindow = findViewById(R.id.roi_window);
        viewfinder = findViewById(R.id.viewfinder);

    }

    /**
     * Each row and column uses weights that add up to 1. For the default region the top, middle
     * and bottom weights are 0.34, 0.13 and 0.53, and the left, window and right weights are 0.1,
     * 0.8 and 0.1. The viewfinder weights are 0.32, 0.17 and 0.51 vertically and 0.08, 0.84 and
     * 0.08 horizontally.
     */
    private void applyRegion(Rectangle region) {
        float[] padScanningRegion = new float[4];
        padScanningRegion[0] = region.getX() - VIEWFINDER_DISTANCE;
        padScanningRegion[1] = region.getY() - VIEWFINDER_DISTANCE;
        padScanningRegion[2] = region.getX() + region.getWidth() + VIEWFINDER_DISTANCE;
        padScanningRegion[3] = region.getY() + region.getHeight() + VIEWFINDER_DISTANCE;

        // An out-of-range edge only logs a warning; the weights are still applied, so a negative
        // or oversized weight reaches the layout.
        for (float padValue : padScanningRegion) {
            if (padValue > 1.0 || padValue < 0.0) {
                Log.w(this, "Illegal scanning region: (X, Y, W, H) = ({}, {}, {}, {}). Allowed scanning region intervals are: X and Y in [{}, {}];(X + Width + {}) < 1.0 and (Y + Height + {}) < 1.0.", region.getX(), region.getY(), region.getWidth(), region.getHeight(), VIEWFINDER_DISTANCE, (1 - VIEWFINDER_DISTANCE), VIEWFINDER_DISTANCE, VIEWFINDER_DISTANCE);
            }
        }

        topSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0, region.getY()));
        bottomSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0, (1 - (region.getY() + region.getHeight()))));
        horizontalContainer.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0, region.getHeight()));
        leftSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, region.getX()));
        rightSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, (1 - (region.getX() + region.getWidth()))));
        roiWindow.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, region.getWidth()));

        viewfinderTopSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0, region.getY() - VIEWFINDER_DISTANCE));
        viewfinderBottomSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0, (1 - (region.getY() + region.getHeight() + VIEWFINDER_DISTANCE))));
        viewfinderHorizontalContainer.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0, region.getHeight() + 2 * VIEWFINDER_DISTANCE));
        viewfinderLeftSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, region.getX() - VIEWFINDER_DISTANCE));
        viewfinderRightSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, (1 - (region.getX() + region.getWidth() + VIEWFINDER_DISTANCE))));
        viewfinder.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, region.getWidth() + 2 * VIEWFINDER_DISTANCE));

        // Equals the left gap x minus the right gap 1 - x - width. For x 0.1 and width 0.6 it is
        // -0.2, because the right gap of 0.3 exceeds the left gap of 0.1.
        float scanMessageWidth = 2 * region.getX() + region.getWidth() - 1;

        // distribute weight between left & right parts depending on which is wider
        if (scanMessageWidth < 0) {
            // right part of the screen is wider and the weight is negative, so use its absolute value
            scanMessageRightSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, -scanMessageWidth));
            scanMessageLeftSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0));
        } else {
            scanMessageLeftSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, scanMessageWidth));
            scanMessageRightSpaceHolder.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 0));
        }

        // the scan message holder takes up the weight that remains
        scanMessageHolder.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 1 - Math.abs(scanMessageWidth)));

        // Keeping the applied region here means an animation started later begins from the last
        // frame drawn.
        scanningRegion = region;
    }

    /**
     * Updates the overlay according to the supplied scanning region
     *
     * @param roiOverlayView the instance of the overlay view
     * @param region the scanning region to be applied to the overlay
     */
    public static void updateRegion(RoiOverlayView roiOverlayView, Rectangle region) {
        roiOverlayView.applyRegion(region);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // RectangleEvaluator produces the value, so it is a Rectangle interpolated between the
        // start region and the final region.
        Rectangle region = (Rectangle) animation.getAnimatedValue();
        applyRegion(region);
    }

    /**
     * Sets the scanning region and updates the overlay layout accordingly.
     */
    public void setScanningRegion(Rectangle region) {
        applyRegion(region);
        scanningRegion = region;
    }

    /**
     * Enable animation effect of changing scanning region.
     *
     * @param finalRegion  Final region that is achieved at the end of the animation
     * @param animDuration Animation duration in ms
     */
    public void setScanningRegionAnimated(final Rectangle finalRegion, final long animDuration, final RoiAnimationCallback callback) {

        // the animation is started from the handler's thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(RoiOverlayView.this, "Starting quad animation");
                // animate the scanning region from the current to the final region
                ValueAnimator animator = ValueAnimator.ofObject(new RectangleEvaluator(), scanningRegion, finalRegion);
                animator.setDuration(animDuration);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(RoiOverlayView.this);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Restores the region recorded at the start, so a cancelled animation
                        // leaves the overlay where it began.
                        Log.i(RoiOverlayView.this, "Animation canceled");
                        if (savedRegion != null) {
                            updateRegion(RoiOverlayView.this, savedRegion);
                        }
                        callback.onAnimationFinish();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        savedRegion = null;
                        callback.onAnimationFinish();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // No frame has been applied yet at this point, so scanningRegion still
                        // holds the region the animation starts from.
                        savedRegion = scanningRegion;
                    }
                });
                animator.start();
            }
        });
    }

    /**
     * Callback called when last scanning quad animation drawing has been done.
     */
    public interface RoiAnimationCallback {
        /**
         * Called when scanning quad animation is complete.
         */
        void onAnimationFinish();
    }
}
