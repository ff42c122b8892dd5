/*
 * Base for dashboard screens: a subclass passes its layout id, and onCreateView inflates it, binds
 * ButterKnife and finds the shared header and footer views. It then hands the whole view to
 * bindContent and restores the balance and timestamp cached in AppLib. onCreate reads an initial
 * query flag and a new version code from the arguments, and clears the code so a recreated
 * fragment does not act on it again. onStart shows the current unread announcement in the footer
 * when it is in its time window. The static bindMenuItem helpers label, iconify and disable menu
 * rows.
 */
package app.ui.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.lib.db.model.Announcement;
import com.selmezo.bravodex2.lib.db.model.AnnouncementContent;

import app.camera.fragment.MainBaseFragment;
import app.camera.fragment.NoticeFragment;
import app.db.manager.AnnouncementDbManager;
import app.login2.AppConfig;
import app.lib.AppLib;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import d.f.a.util.DialogFactory;
import d.f.a.util.ViewUtils;

import java.util.Date;

/**
 * This is the base class for Dashboard fragments. It is assumed that dashboard screens should share
 * the same elements such as the header of the layout. This abstract class provides the said header
 * for derived fragments. It also delegates the creation of the content area to concrete child
 * classes through the binding process.
 */

public abstract class DashboardFragment extends MainBaseFragment {

    private static final String TAG = "DashboardFragment";

    /**
     * Layout inflated by onCreateView; the constructor rejects ids of zero or below.
     */
    public final int layoutId;
    /**
     * Last dialog shown by showNewVersionDialog, kept so that a repeat call can dismiss it first.
     */
    public AlertDialog dialog;
    public AnnouncementDbManager announcementStore;
    /**
     * Read from the arguments in onCreate and reset to 0 when either dialog button is pressed.
     */
    public int newVersionCode = 0;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    public TextView balanceView, timestampView, currencyLabel, creditBalanceLabel;
    public ImageView timestampIcon;
    public View headerLayout;
    public RelativeLayout footerLayout;
    public TabLayout ownerTabLayout;
    /**
     * True unless the arguments explicitly set the init query key to false.
     */
    public boolean initQueryEnabled = false;

    /**
     * The field is assigned before the check, but the exception still aborts construction, so no
     * instance exists with a layout id of 0 or below.
     */
    @SuppressLint("ResourceType")
    public DashboardFragment(int layoutId) {
        this.layoutId = layoutId;
        if (layoutId <= 0) {
            throw new IllegalArgumentException("invalid layoutId=["+ layoutId +"]");
        }
    }

    public boolean isSessionActive() {
        return appSettings.isSessionActive();
    }

    public boolean isInitQueryEnabled() {
        return initQueryEnabled;
    }

    public boolean shouldShowHeader() {
        return false;
    }

    /**
     * Called from onCreateView with the whole inflated view after ButterKnife binding and header
     * lookup, so bound fields and header views are already set; the cached balance is written
     * after it returns.
     */
    public abstract void bindContent(View content);

    /**
     * Caches the balance in AppLib before display so that later dashboards can show it in
     * onCreateView; nothing is cached when the header or balance view is missing. The string must
     * parse as a double, such as "1234.5", or parseDouble throws.
     */
    public void updateBalance(String balance) {
        if (headerLayout != null && balanceView != null) {
            AppLib.setUserDataBalance(Double.parseDouble(balance));
            balanceView.setText(CurrencyUtil.formatMoneyWithDecimals(balance));
        }
    }

    /**
     * Follows the pattern of updateBalance: the timestamp is cached in AppLib and shown only when
     * the header has a timestamp view.
     */
    public void updateTimestamp(Date timestamp) {
        if (headerLayout != null && timestampView != null) {
            AppLib.setUserDataTimestamp(timestamp);
            timestampView.setText(DateUtil.formatDateTimeAmPm(timestamp));
        }
    }

    /**
     * Needs both a footer and content. Tapping the footer marks the announcement read, opens its
     * notice and records the notice as dismissed. The close button only hides the footer and
     * records the dismissal, leaving the announcement unread. Failures while binding are logged,
     * not thrown.
     */
    public void showAnnouncement(final String announcementId, AnnouncementContent content) {
        if (footerLayout != null && content != null) {
            try {
                TextView tvTitle = footerLayout.findViewById(R.id.tvFooterNotificationTitle);
                TextView tvContent = footerLayout.findViewById(R.id.tvFooterNotificationContent);
                if (tvContent != null) {
                    tvTitle.setText(content.getTitle());
                    ViewUtils.showView(getActivity(), footerLayout);
                }

                if (tvContent != null) {
                    tvContent.setText(content.getShortDescription());
                    ViewUtils.showView(getActivity(), footerLayout);
                }

                if (footerLayout != null) {
                    footerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (announcementStore != null) {
                                announcementStore.markAsRead(announcementId);
                            }
                            navigateTo(NoticeFragment.newInstance(announcementId));
                            if (sessionStore != null) {
                                sessionStore.setNoticeDismissed(true);
                            }
                        }
                    });

                    ImageButton dismissBtn = footerLayout.findViewById(R.id.imgFooterNotificationClose);
                    if (dismissBtn != null) {
                        dismissBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ViewUtils.hideView(getActivity(), footerLayout);
                                if (sessionStore != null) {
                                    sessionStore.setNoticeDismissed(true);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    public void showNewVersionDialog() {

        // Dismissing any earlier dialog first keeps repeated calls from stacking dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Shows only when no prompt has been recorded and newVersionCode equals the one value
        // checked here; any other code, including the default 0, shows nothing.
        if (!drawerStateStore.isNewVersionPrompted() && newVersionCode == 9101) {
            dialog = DialogFactory.createTwoButtonDialog(
                    getActivity(),
                    getLabel("global.label.new_version", getString(R.string.global_label_new_version)),
                    getLabel("global.label.new_version_message", getString(R.string.global_label_new_version_message)),
                    getLabel("global.label.update_now", getString(R.string.global_label_update_now)),
                    getLabel("global.label.maybe_later", getString(R.string.global_label_maybe_later)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Both buttons reset newVersionCode, so a later call in this fragment
                            // does not qualify again.
                            newVersionCode = 0;
                            final String appPackageName = "com.example.app";
                            final Activity activity = getActivity();
                            // A detached fragment has no activity, so the store page opens only
                            // while the fragment is attached.
                            if (activity == null) {
                                // do nothing
                            } else {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            }
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            newVersionCode = 0;
                        }
                    }
            );
            dialog.show();
            // Recorded right after showing, so later calls skip the dialog whichever button is
            // pressed.
            drawerStateStore.setNewVersionPrompted(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (drawerStateStore != null) {
            drawerStateStore.setShouldShowActionMenu(true);
        }

        // The session store is replaced here before the announcement store is built, and onStart
        // reads the selected language from it.
        sessionStore = new AppConfig(getActivity());
        announcementStore = new AnnouncementDbManager(getActivity());
        setDrawerEnabled(true);

        Bundle bundle = getArguments();
        // With no arguments, or no init query key, the flag is true; only an explicit false turns
        // it off.
        initQueryEnabled = bundle == null ? true : bundle.getBoolean("dashboard.init.query", true);

        if (getArguments() != null) {
            // The code is zeroed in the arguments right after reading, so a fragment recreated
            // from the same arguments reads 0 and does not prompt again.
            newVersionCode = getArguments().getInt("dashboard.new.verison.key", 0);
            getArguments().putInt("dashboard.new.verison.key", 0);
        }

        // The drawer's items follow the signed-in session; showDashboard would open a new dashboard again.
        ((MainActivity) requireActivity()).refreshNavDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(layoutId, container, false);
        // Binding sits outside the try, so unbinder is set whenever a view is returned, which
        // onDestroyView depends on.
        unbinder = ButterKnife.bind(this, v);

        try {
            headerLayout = v.findViewById(R.id.headerLayout);
            footerLayout = v.findViewById(R.id.footerLayout);
            if (headerLayout != null) {
                balanceView = headerLayout.findViewById(R.id.tvBalanceAmount);
                timestampView = headerLayout.findViewById(R.id.tvHeaderTimestamp);
                ownerTabLayout = headerLayout.findViewById(R.id.owner_tab_layout);
                currencyLabel = headerLayout.findViewById(R.id.tvLabelCurrency);
                timestampIcon = headerLayout.findViewById(R.id.ivLabelTimestampIc);

                creditBalanceLabel = headerLayout.findViewById(R.id.tvLabelCreditBalance);
                if (creditBalanceLabel != null) {
                    creditBalanceLabel.setText(getLabel("dashboard.label.credit_balance", getString(R.string.dashboard_label_credit_balance)));
                }
            }

            bindContent(v);

            double balance = AppLib.getUserDataBalance();
            // Only cached balances above -1 are shown, and a value of -1 or below leaves the
            // layout's own text. For example, a cached 1234.5 is passed on as the string "1234.5".
            if (balance > -1) {
                updateTimestamp(AppLib.getUserDataTimestamp());
                updateBalance(String.valueOf(balance));
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "exception onCreateView", e);
            }
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reverses the action menu flag set in onCreate.
        if (drawerStateStore != null) {
            drawerStateStore.setShouldShowActionMenu(false);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Removing the key makes the next onCreate with this bundle fall back to true for the
            // init query.
            bundle.remove("dashboard.init.query");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setActionMenuVisible(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty title is set on every start, so the dashboard shows no screen title.
        setScreenTitle("");

        if (announcementStore != null) {
            // Looks up the announcement for the staff user type and skips it once it is read.
            Announcement announcement = announcementStore.findCurrentAnnouncement(staffStore.getUserType());

            if (announcement != null && !announcement.getIsRead()) {
                String language = sessionStore.getSelectedLanguage();
                AnnouncementContent content = announcementStore.findContentByLanguage(announcement.getId(), language);

                long currentTime = System.currentTimeMillis();
                // The current time must lie inside the start and end window, inclusive at both
                // ends.
                if (currentTime >= announcement.getStartDate()
                        && announcement.getEndDate() >= currentTime) {

                    // only announcements started within the last 7 days
                    if ((currentTime - announcement.getStartDate()) <= 604800000L) {
                        // For example, an announcement started 3 days ago is 259,200,000 ms old
                        // and shows, while one started 8 days ago (691,200,000 ms) is skipped even
                        // before its end date.
                        showAnnouncement(announcement.getId(), content);
                    }
                }
            }
        }
    }

    /**
     * Sets the label, click listener and icon on a menu row. When isFeatureFlag is false the row
     * is disabled and dimmed, with the text at alpha 0.25 and the icon at 64 of 255, about a
     * quarter. When isAdmin is false the row and its children are set GONE even if the feature is
     * on.
     */
    public static void bindMenuItemWithVisibility(View item, String label, Drawable d, View.OnClickListener listener, boolean isFeatureFlag, boolean isAdmin) {
        if (item != null) {
            TextView tv = item.findViewById(R.id.tv_title);
            if (tv != null) { tv.setText(label); }
            item.setOnClickListener(listener);
            ImageView iv = item.findViewById(R.id.iv_icon);
            if (d != null) {
                // The icon view is expected to be present whenever a drawable is passed.
                iv.setImageDrawable(d);
            }
            if (!isFeatureFlag) {
                item.setEnabled(false);
                if (tv != null) {
                    tv.setEnabled(false);
                    tv.setAlpha(.25f);
                }
                if (iv != null) {
                    tv.setEnabled(false);
                    iv.setImageAlpha(64);
                }

            }
            if (!isAdmin) {
                item.setVisibility(View.GONE);
                if (tv != null) { tv.setVisibility(View.GONE); }
                if (iv != null) { iv.setVisibility(View.GONE); }
            }
        }
    }

    /**
     * Does the same binding as bindMenuItemWithVisibility without the visibility step: a false
     * isSession disables and dims the row but leaves it visible.
     */
    public static void bindMenuItem(View item, String label, Drawable d, View.OnClickListener listener, boolean isSession) {
        if (item != null) {
            TextView tv = item.findViewById(R.id.tv_title);
            if (tv != null) { tv.setText(label); }
            item.setOnClickListener(listener);
            ImageView iv = item.findViewById(R.id.iv_icon);
            if (d != null) {
                iv.setImageDrawable(d);
            }
            if (!isSession) {
                item.setEnabled(false);
                if (tv != null) {
                    tv.setEnabled(false);
                    tv.setAlpha(.25f);
                }
                if (iv != null) {
                    tv.setEnabled(false);
                    iv.setImageAlpha(64);
                }

            }
        }
    }
}
