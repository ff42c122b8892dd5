/*
 * Dialog that sits at the bottom of the window and holds a caller's content view, an optional
 * positive/negative button bar and a notification line. The constructor records orientation,
 * smallest screen width in dp and status bar height. onCreate then inflates the layout and pads it
 * for the status and navigation bars. It also sizes the window to wrap its content, at the theme's
 * width or full width. Builder.create sets the builder field that onCreate reads, so a dialog
 * needs it set before it is first shown. The button and notification setters look up views in
 * rootLayout, so they work only after onCreate has run.
 */
package app.ui.bottomsheet;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selmezo.bravodex2.R;

import app.ui.attrs.StyleableAttrs;
import app.ui.printersheet.PrinterBottomSheet;
import app.util.printer.PrinterConnection;
import d.f.a.util.ViewUtils;

public class BottomSheetDialog extends Dialog implements DialogInterface
{
    /**
     * Each records whether its button has been set, so the second setter called can show the
     * divider between the two.
     */
    public boolean positiveShown = false, negativeShown = false;
    /**
     * Defaults to false; only when true does initLayout add navigation bar padding below the
     * content.
     */
    public boolean navBarPadding;
    public int statusBarHeight;
    public float smallestWidthDp;
    public boolean portrait;
    /**
     * "1" makes hasNavigationBar report false and "0" report true; any other value, null included,
     * uses the platform setting.
     */
    public String navBarOverride;
    /**
     * Mirrors the last value given to setCanceledOnTouchOutside, which initLayout applies again.
     */
    public boolean canceledOnTouchOutside = false;
    public Context context;
    public FrameLayout rootLayout;
    /**
     * Set by Builder.create or createPrinterSheet; initLayout reads builder.contentView, so it
     * must be set before onCreate.
     */
    public Builder builder;

    public BottomSheetDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;

        int[] attrIds = StyleableAttrs.attrIdsMain;
        int defaultStyleAttr = R.attr.bs_bottomSheetStyle;
        int defaultStyleRes = 0;

        // A null AttributeSet means the values come only from the theme's bs_bottomSheetStyle or
        // the attrs' defaults.
        TypedArray styledAttrs = getContext().obtainStyledAttributes(null, attrIds, defaultStyleAttr, defaultStyleRes);

        try
        {
            // the style values are read but not applied
            styledAttrs.getDrawable(8);
            styledAttrs.getDrawable(1);
            styledAttrs.getString(9);
            styledAttrs.getBoolean(2, true);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            styledAttrs.recycle();
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Resources resources = context.getResources();
        // Read once at construction, so a later rotation does not update portrait, isTablet or the
        // navigation bar choice.
        portrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        smallestWidthDp = getSmallestWidthDp(windowManager);
        // Status bar height in pixels, or 0 when the platform has no such dimen.
        statusBarHeight = getDimenPixelSize(resources, "status_bar_height");
    }

    public final int getDimenPixelSize(Resources resources, String key)
    {
        // getIdentifier returns 0 for an unknown name, so a missing dimen yields 0 px instead of a
        // resource lookup failure.
        int id = resources.getIdentifier(key, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    @TargetApi(14)
    public final int getNavigationBarHeight(Context applicationContext)
    {
        Resources resources = applicationContext.getResources();
        int result = 0;
        if (Build.VERSION.SDK_INT >= 14 && hasNavigationBar(applicationContext))
        {
            String field;
            if (portrait)
                field = "navigation_bar_height";
            else
            {
                // In landscape, portrait is false, so only a smallest width of 600 dp or more
                // counts. For example, a 411 dp phone gets 0, while an 800 dp device gets
                // navigation_bar_height_landscape.
                if (!isTablet())
                    return 0;
                field = "navigation_bar_height_landscape";
            }
            result = getDimenPixelSize(resources, field);
        }
        return result;
    }

    @SuppressLint("NewApi")
    public final float getSmallestWidthDp(WindowManager windowManager)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display d = windowManager.getDefaultDisplay();
        // Real metrics cover the whole display including system bars, while getMetrics gives the
        // area available to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            d.getRealMetrics(displayMetrics);
        else
            d.getMetrics(displayMetrics);

        // divide the resolution by the display density to get dp
        float widthDp = displayMetrics.widthPixels / displayMetrics.density;
        float heightDp = displayMetrics.heightPixels / displayMetrics.density;

        // For example, 1080×2340 px at density 2.625 gives 411.4 × 891.4 dp, so this returns
        // 411.4.
        return Math.min(widthDp, heightDp);
    }

    @TargetApi(14)
    public final boolean hasNavigationBar(Context context)
    {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // The override is consulted only when the platform declares config_showNavigationBar.
        if (resId != 0)
        {
            boolean hasNav = resources.getBoolean(resId);
            // check override flag
            if ("1".equals(navBarOverride))
            {
                return false;
            } else if ("0".equals(navBarOverride))
            {
                return true;
            } else
            {
                return hasNav;
            }
        } else
        { // fallback
            // Without that resource, a device is taken to have a navigation bar exactly when it
            // lacks a hardware menu key.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    public final void initLayout(Context context)
    {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        rootLayout = (FrameLayout) View.inflate(context, R.layout.view_bottom_sheet_dialog, null);
        setContentView(rootLayout);
        FrameLayout containerLayout = rootLayout.findViewById(R.id.container);
        // Throws if the builder or its content view is null. Android also refuses a view that
        // already has a parent.
        containerLayout.addView(builder.contentView);
        int[] wl = new int[2];
        int x0;
        rootLayout.getLocationOnScreen(wl);
        x0 = wl[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // The root gets status-bar-height top padding only when its left edge is at screen x
            // 0.
            rootLayout.setPadding(0, x0 == 0 ? statusBarHeight : 0, 0, 0);
            // The line above sets the root's bottom padding to 0, so this padding equals the
            // navigation bar height when navBarPadding is true.
            rootLayout.getChildAt(0).setPadding(0, 0, 0, !navBarPadding ? 0 :
                    getNavigationBarHeight(getContext()) + rootLayout.getPaddingBottom());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before the window and button work, because it creates rootLayout and sets the
        // content view.
        initLayout(getContext());

        Window w = getWindow();
        //noinspection ConstantConditions
        WindowManager.LayoutParams layoutParams = w.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Wrap-content height with bottom gravity makes the window hug the screen bottom at its
        // content's height.
        layoutParams.gravity = Gravity.BOTTOM;
        // override width
        int[] styleableArray = new int[] { android.R.attr.layout_width};
        TypedArray sa;
        sa = getContext().obtainStyledAttributes(styleableArray);
        try
        {
            // The width comes from the dialog theme's layout_width, falling back to MATCH_PARENT
            // when the theme sets none.
            layoutParams.width = sa.getLayoutDimension(0 /* index of layout_width */,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } finally {
            sa.recycle();
        }
        // Changes to the copied LayoutParams take effect only once they are written back here.
        w.setAttributes(layoutParams);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel)
    {
        super.setCanceledOnTouchOutside(cancel);
        canceledOnTouchOutside = cancel;
    }

    public final boolean isTablet()
    {
        // Portrait alone makes this true; in getNavigationBarHeight it is only reached in
        // landscape, where width decides.
        return smallestWidthDp >= 600 || portrait;
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     */
    public void setNegativeButton(String text, final View.OnClickListener listener)
    {
        // Needs rootLayout from onCreate; calling it earlier throws a NullPointerException.
        Button negativeButton = (Button) rootLayout.findViewById(R.id.negative);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeShown = true;
        // If the positive button was set first, this shows the divider too. Set alone, only the
        // bar appears.
        updateButtonBar(positiveShown);
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     */
    public void setPositiveButton(String text, final View.OnClickListener listener)
    {
        Button positiveButton = (Button) rootLayout.findViewById(R.id.positive);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        positiveShown = true;
        // For example, positive first gives the bar with no divider; adding negative next passes
        // positiveShown = true and reveals the divider.
        updateButtonBar(negativeShown);
    }

    public void setPositiveEnabled(boolean enabled)
    {
        // Like the other button methods, this needs rootLayout and so works only after onCreate.
        Button positiveButton = (Button) rootLayout.findViewById(R.id.positive);
        positiveButton.setEnabled(enabled);
    }

    /**
     * Only ever makes the bar and divider visible; nothing here hides them again.
     */
    public final void updateButtonBar(boolean showDivider)
    {
        rootLayout.findViewById(R.id.button_bar).setVisibility(View.VISIBLE);
        if (showDivider)
        {
            rootLayout.findViewById(R.id.button_divider).setVisibility(View.VISIBLE);
        }
    }

    public void showNotification(String message)
    {
        TextView textView = (TextView) rootLayout.findViewById(R.id.notification);
        // The text is set before the view is shown, so it never appears with stale content.
        textView.setText(message);
        ViewUtils.showView(context, textView);
    }

    /**
     * Carries the context, dialog style and content view, and gives itself to each dialog it
     * creates.
     */
    public static class Builder
    {
        public final Context context;
        public int styleResId;
        public View contentView;

        public Builder(Context context)
        {
            // Starts from BottomSheet_Dialog, then replaces it with the theme's
            // bs_bottomSheetStyle when the theme defines one.
            this(context, R.style.BottomSheet_Dialog);
            TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(new int[]{R.attr.bs_bottomSheetStyle});
            try
            {
                //noinspection ConstantConditions
                styleResId = styledAttrs.getResourceId(0, R.style.BottomSheet_Dialog);
            } finally
            {
                styledAttrs.recycle();
            }
        }

        public Builder(Context context, int styleResId)
        {
            this.context = context;
            this.styleResId = styleResId;
        }

        /**
         * This is the desired content view.
         */
        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        @SuppressLint("Override")
        public BottomSheetDialog create()
        {
            BottomSheetDialog dialog = new BottomSheetDialog(context, styleResId);
            // Set after construction, so the dialog's constructor cannot see it; it is first
            // needed in onCreate.
            dialog.builder = this;
            return dialog;
        }

        @SuppressLint("Override")
        public PrinterBottomSheet createPrinterSheet(PrinterConnection printer)
        {
            // Same as create, but yields a printer sheet bound to the given connection, which may
            // be null.
            PrinterBottomSheet dialog = new PrinterBottomSheet(context, styleResId, printer);
            dialog.builder = this;
            return dialog;
        }
    }
}
