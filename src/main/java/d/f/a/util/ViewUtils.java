package d.f.a.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Shows and hides the screens' views, mostly their error texts. The callers name the same two actions in many
 * ways: each name here is one of them.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void showView(Context context, View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** keepSpace leaves the view's room in the layout (INVISIBLE), else it is GONE. */
    public static void hideView(Context context, View view, boolean keepSpace) {
        view.setVisibility(keepSpace ? View.INVISIBLE : View.GONE);
    }

    public static void hideView(Context context, View view) {
        hideView(context, view, false);
    }

    public static void setVisible(Context context, View view, boolean visible) {
        if (visible) showView(context, view);
        else hideView(context, view);
    }

    public static void show(Context context, View view) { showView(context, view); }

    public static void showError(Context context, View view) { showView(context, view); }

    public static void showErrorIndicator(Context context, View view) { showView(context, view); }

    public static void showErrorHighlight(Context context, View view) { showView(context, view); }

    public static void hide(Context context, View view, boolean keepSpace) { hideView(context, view, keepSpace); }

    public static void setViewVisible(Context context, View view, boolean visible) { setVisible(context, view, visible); }

    public static void setErrorVisible(Context context, View view, boolean visible) { setVisible(context, view, visible); }

    public static void setErrorVisibility(Context context, View view, boolean visible) { setVisible(context, view, visible); }

    public static void setErrorIndicator(Context context, View view, boolean visible) { setVisible(context, view, visible); }

    public static void setErrorStyle(Context context, View view, boolean visible) { setVisible(context, view, visible); }

    public static void toggleVisibility(Context context, View view, boolean visible) { setVisible(context, view, visible); }

    /** Shows the view and shakes it sideways to draw the eye. */
    public static void shakeView(Context context, View view, boolean visible) {
        setVisible(context, view, visible);
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 12, -12, 8, -8, 0).setDuration(300).start();
    }

    /** Expands (shows) or collapses (hides) the view, reporting the animation to the listener. */
    public static void animateExpandCollapse(Context context, View view, boolean expand, Animator.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, expand ? 0f : 1f, expand ? 1f : 0f);
        animator.addListener(listener);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(expand ? View.VISIBLE : View.GONE);
            }
        });
        animator.setDuration(200).start();
    }
}
