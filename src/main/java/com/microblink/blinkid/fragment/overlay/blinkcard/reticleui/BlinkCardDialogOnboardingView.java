/*
 * Drives two optional onboarding UIs for the card overlay: a non-cancelable introduction
 * AlertDialog, and a paged help screen in a ViewPager hosted inside onboardingFrame, plus a help
 * tooltip shown on touch. setupOnboarding must run first, because it stores the root view,
 * activity, strings and resources. When onboarding is enabled it also inflates the pager and
 * creates the tooltip manager that later calls use. Each time a UI is shown or closed, the
 * attached OnboardingPresenter is told it was displayed, closed or refused. onConfigurationChanged
 * rebuilds both UIs and restores whatever was visible before.
 */
package com.microblink.blinkid.fragment.overlay.blinkcard.reticleui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.microblink.blinkid.fragment.overlay.TooltipManager;
import com.microblink.blinkid.fragment.overlay.components.onboarding.OnboardingPagerAdapter;
import com.microblink.blinkid.fragment.overlay.components.onboarding.OnboardingPresenter;
import com.microblink.blinkid.fragment.overlay.components.onboarding.OnboardingView;
import com.microblink.blinkid.fragment.overlay.reticle.PageIndicatorView;
import com.microblink.blinkid.fragment.overlay.reticle.TouchInterceptRelativeLayout;
import com.microblink.blinkid.library.R;
import com.microblink.blinkid.secured.LayoutIds;

public class BlinkCardDialogOnboardingView implements OnboardingView {

    private FrameLayout onboardingFrame;
    private ViewPager viewPager;
    private PageIndicatorView pageIndicator;
    private TooltipManager tooltipManager;
    /**
     * Replaced each time showIntroductionDialog builds a dialog while the dialog is enabled;
     * onConfigurationChanged reads it to see whether a dialog is showing.
     */
    private AlertDialog introductionDialog;
    private View rootView;
    private AppCompatActivity activity;
    /**
     * Both flags are fixed at construction and gate the methods that use the dialog, the pager or
     * the tooltip manager.
     */
    private boolean introductionDialogEnabled;
    private boolean onboardingEnabled;
    public BlinkCardReticleOverlayStrings strings;

    @SuppressWarnings("WeakerAccess")
    public OnboardingPresenter onboardingPresenter;
    private BlinkCardReticleOverlayResources resources;

    /**
     * Create a {@link BlinkCardDialogOnboardingView} object that has option of introduction dialog and onboarding
     *
     * @param introductionDialogEnabled flag to introduction dialog enabled
     * @param onboardingEnabled flag to onboarding enabled
     */
    public BlinkCardDialogOnboardingView(boolean introductionDialogEnabled,
                                         boolean onboardingEnabled) {
        this.introductionDialogEnabled = introductionDialogEnabled;
        this.onboardingEnabled = onboardingEnabled;
    }

    /**
     * Example: on page 2 the target becomes 1; on page 0, max(0, -1) keeps it at 0, so Back never
     * scrolls past the start. The true argument animates the move.
     */
    private void onBackClicked(View v) {
        int index = viewPager.getCurrentItem();
        // check if current item is not first
        index = Math.max(0, index - 1);
        viewPager.setCurrentItem(index, true);
    }

    @Override
    public void attachPresenter(OnboardingPresenter onboardingPresenter) {
        // The argument is cast to BlinkCardDialogOnboardingPresenter, so passing any other
        // OnboardingPresenter type throws ClassCastException.
        this.onboardingPresenter = (BlinkCardDialogOnboardingPresenter) onboardingPresenter;
    }

    @Override
    public void cancelDelayedTooltip() {
        // tooltipManager exists only after setupOnboarding ran with onboarding enabled, so this
        // guard keeps it from being used while null.
        if (onboardingEnabled) {
            tooltipManager.hideTooltip();
            tooltipManager.cancelDelayedTooltip();
        }
    }

    /**
     * Reinflates and rebuilds whole onboarding and introduction layout.
     */
    public void onConfigurationChanged() {
        if (introductionDialogEnabled) {
            // A dialog that is showing gets replaced. The presenter first hears closed, then
            // showIntroductionDialog reports displayed again, so each open is matched by a close.
            // The new dialog reuses the old dialog's context.
            boolean isDisplayed = introductionDialog.isShowing();
            if (isDisplayed) {
                introductionDialog.dismiss();
                onboardingPresenter.overlayWindowClosed();
                showIntroductionDialog(introductionDialog.getContext());
            }
        }

        if (onboardingEnabled) {
            // Visibility and page are read before the old layout is removed, because
            // inflateOnboarding replaces viewPager with a fresh instance.
            int onboardingVisibility = onboardingFrame.getVisibility();
            int viewPagerCurrentItem = viewPager.getCurrentItem();

            View onboardingLayout = rootView.findViewById(R.id.onboarding);
            // The old onboarding layout is removed before re-inflating because inflateOnboarding
            // adds a new copy on every call; without this the frame would hold two.
            onboardingFrame.removeView(onboardingLayout);

            // if onboarding is visible, notify the presenter that it is closed
            if (onboardingVisibility == View.VISIBLE) {
                onboardingPresenter.overlayWindowClosed();
            }

            inflateOnboarding(rootView, activity);

            // if onboarding was displayed before changed configuration, display it
            if (onboardingVisibility == View.VISIBLE) {
                // showOnboarding jumps to page 0 and reports displayed, so the saved page can only
                // be restored afterwards. Example: a user on page 2 before the change ends up on
                // page 2 again, not on page 0.
                showOnboarding();
                viewPager.setCurrentItem(viewPagerCurrentItem);
            }
        }
    }

    /**
     * Sets up initial layout of the custom view displayed as a introduction dialog or onboarding.
     *
     * @param rootView root view, onto which view is inflated
     * @param activity current activity
     * @param resources resources, needed for colorizing onboarding layout
     * @param strings strings for various title， messages, button texts in onboarding layout and
     *                introduction dialog
     */
    public void setupOnboarding(View rootView, AppCompatActivity activity,
                                BlinkCardReticleOverlayResources resources,
                                BlinkCardReticleOverlayStrings strings) {
        this.strings = strings;
        this.resources = resources;
        this.rootView = rootView;
        this.activity = activity;

        // setupTooltip runs before inflation. Both read strings and resources, which is why those
        // fields are assigned first.
        if (onboardingEnabled) {
            setupTooltip(rootView, activity);
            // inflate a layout only if onboarding should be used
            inflateOnboarding(rootView, activity);
        }
    }

    private void inflateOnboarding(View rootView, AppCompatActivity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        onboardingFrame = rootView.findViewById(R.id.onboardingFrame);
        // Inflated against rootView to get layout parameters, but not attached there. It is then
        // added at index 0, so it is drawn beneath the frame's other children.
        View onboardingView = inflater.inflate(LayoutIds.onboardingLayout, (ViewGroup) rootView, false);
        onboardingFrame.addView(onboardingView, 0);

        // These lookups run after the new layout has been added, so they can find views inside it.
        // The page indicator is sized from the number of onboarding titles.
        viewPager = rootView.findViewById(R.id.viewPager);

        View skipBtn = rootView.findViewById(R.id.btnSkip);
        View nextBtn = rootView.findViewById(R.id.btnNext);
        View backBtn = rootView.findViewById(R.id.btnBack);
        View doneBtn = rootView.findViewById(R.id.btnDone);
        pageIndicator = rootView.findViewById(R.id.pageIndicator);
        pageIndicator.setup(resources.pageIndicatorColor, strings.onboardingTitles.length);

        ((Button) skipBtn).setText(strings.onboardingSkipButtonText);
        ((Button) skipBtn).setTextAppearance(activity, resources.buttonTextAppearance);
        ((Button) backBtn).setText(strings.onboardingBackButtonText);
        ((Button) backBtn).setTextAppearance(activity, resources.buttonTextAppearance);
        ((Button) nextBtn).setText(strings.onboardingNextButtonText);
        ((Button) nextBtn).setTextAppearance(activity, resources.buttonTextAppearance);
        ((Button) doneBtn).setText(strings.onboardingDoneButtonText);
        ((Button) doneBtn).setTextAppearance(activity, resources.buttonTextAppearance);

        // The adapter receives the titles, messages and four image ids. Its getCount sets the page
        // range that the listener below and onNextClicked rely on.
        final OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(
                activity.getSupportFragmentManager(),
                strings.onboardingTitles, strings.onboardingMessages,
                new int[]{R.drawable.mb_blinkcard_onboarding_card_number,
                        R.drawable.mb_blinkcard_onboarding_card_big,
                        R.drawable.mb_blinkcard_onboarding_card_glare,
                        R.drawable.mb_blinkcard_onboarding_card_blur},
                resources.onboardingImageHeight, resources.onboardingTitleTextAppearance,
                resources.onboardingMessageTextAppearance);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Buttons per position: the first page shows Skip and Next, the last page Back and
                // Done, and any middle page Back and Next. With a single page, position 0 matches
                // the first branch, so Done is never shown.
                if (position == 0) {
                    skipBtn.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.GONE);
                    doneBtn.setVisibility(View.GONE);

                } else if (position == pagerAdapter.getCount() - 1) {
                    skipBtn.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.GONE);
                    backBtn.setVisibility(View.VISIBLE);
                    doneBtn.setVisibility(View.VISIBLE);

                } else {
                    skipBtn.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    doneBtn.setVisibility(View.GONE);
                }
                // invalidate forces the indicator to redraw with the new active page.
                pageIndicator.setActivePage(position);
                pageIndicator.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        skipBtn.setOnClickListener(this::onSkipClicked);
        backBtn.setOnClickListener(this::onBackClicked);
        // A lambda is used instead of a method reference because onNextClicked also needs this
        // pagerAdapter to read the page count.
        nextBtn.setOnClickListener(v -> onNextClicked(pagerAdapter, v));
        doneBtn.setOnClickListener(this::onDoneClicked);
    }

    @Override
    public void showOnboarding() {
        if (onboardingEnabled) {
            onboardingFrame.setVisibility(View.VISIBLE);
            // Always starts from the first page, without animation. The presenter may not be
            // attached yet, hence the null check.
            viewPager.setCurrentItem(0, false);

            if (onboardingPresenter != null) {
                onboardingPresenter.overlayWindowDisplayed();
            }
        }
    }

    /**
     * Done and Skip behave the same way: they hide the frame and report closed. Unlike
     * showOnboarding, they call the presenter without a null check, so a presenter must be
     * attached before either button is pressed.
     */
    private void onDoneClicked(View v) {
        onboardingFrame.setVisibility(View.GONE);
        onboardingPresenter.overlayWindowClosed();
    }

    private void onNextClicked(PagerAdapter pagerAdapter, View v) {
        int index = viewPager.getCurrentItem();
        int pageCount = pagerAdapter.getCount();

        // wraps around to the first page after the last one
        index = (index + 1) % pageCount;
        viewPager.setCurrentItem(index, true);
    }

    private void onSkipClicked(View v) {
        onboardingFrame.setVisibility(View.GONE);
        onboardingPresenter.overlayWindowClosed();
    }

    @Override
    public void showIntroductionDialog(Context context) {
        if (introductionDialogEnabled) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because the dialog supplies its own window.
            View dialogLayout = inflater.inflate(LayoutIds.introductionDialogLayout, null);

            TextView title = dialogLayout.findViewById(R.id.instructionsTitle);
            title.setText(strings.introductionDialogTitle);
            title.setText(strings.introductionDialogTitle);
            title.setTextAppearance(context, resources.introductionTitleTextAppearance);

            TextView message = dialogLayout.findViewById(R.id.instructionsMessage);
            message.setText(strings.introductionDialogMessage);
            message.setTextAppearance(context, resources.introductionMessageTextAppearance);

            ImageView image = dialogLayout.findViewById(R.id.instructionsImage);
            image.setImageDrawable(resources.introductionImage);
            image.setVisibility(View.VISIBLE);

            // setCancelable(false) blocks cancelling with the back key or an outside touch, so the
            // positive button is the only way to close the dialog and trigger the closed report.
            introductionDialog = new AlertDialog.Builder(context, R.style.MBIntroductionDialog)
                    .setView(dialogLayout)
                    .setPositiveButton(strings.introductionDoneButton, this::onIntroductionDialogPositiveClick)
                    .setCancelable(false)
                    .create();

            // Displayed is reported before show(). When the dialog is disabled, the else branch
            // reports refused instead, so the presenter hears exactly one outcome per call once
            // attached.
            if (onboardingPresenter != null) {
                onboardingPresenter.overlayWindowDisplayed();
            }
            introductionDialog.show();
            // The button is looked up after show(), since AlertDialog builds its buttons only when
            // shown; the null check covers a missing button.
            Button positiveButton = introductionDialog.getButton(DialogInterface.BUTTON_POSITIVE);

            if (positiveButton != null) {
                positiveButton.setTextAppearance(context, resources.buttonTextAppearance);
            }
            // PorterDuff SRC replaces the window background's pixels with the configured color.
            introductionDialog.getWindow().getDecorView().getBackground().setColorFilter(resources.introductionDialogBackgroundColor, PorterDuff.Mode.SRC);
        } else {
            if (onboardingPresenter != null) {
                onboardingPresenter.overlayWindowRefused();
            }
        }
    }

    @Override
    public void showOnboardingTooltipDelayed(long delayMillis, boolean secondOfDouble) {
        if (onboardingEnabled) {
            tooltipManager.showTooltipDelayed(delayMillis, secondOfDouble);
        }
    }

    private void setupTooltip(View rootView, AppCompatActivity activity) {
        TextView tooltipTextView = rootView.findViewById(R.id.onboardingTooltip);
        tooltipTextView.setText(strings.helpTooltip);
        tooltipTextView.setTextAppearance(activity, resources.tooltipTextAppearance);
        Drawable tooltipBackground = ContextCompat.getDrawable(activity, R.drawable.mb_tooltip_background);
        // wrap and mutate give this view its own drawable state, so tinting it does not change
        // other users of the same tooltip background resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(tooltipBackground);
        Drawable compatDrawable = wrappedDrawable.mutate();
        DrawableCompat.setTint(compatDrawable, resources.tooltipBackgroundColor);
        tooltipTextView.setBackground(compatDrawable);
        tooltipManager = new TooltipManager(tooltipTextView, 3000);

        TouchInterceptRelativeLayout interceptView = rootView.findViewById(R.id.touchInterceptView);
        // Any touch on the intercept view shows the tooltip right away, separately from the
        // delayed path in showOnboardingTooltipDelayed.
        interceptView.setTouchListener(this::showTooltip);
    }

    private void showTooltip() {
        tooltipManager.showTooltip();
    }

    /**
     * AlertDialog dismisses itself after a button click; this handler only notifies the presenter.
     */
    private void onIntroductionDialogPositiveClick(DialogInterface dialog, int which) {
        if (onboardingPresenter != null) {
            onboardingPresenter.overlayWindowClosed();
        }
    }
}
