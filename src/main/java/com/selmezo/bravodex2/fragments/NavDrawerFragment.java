/*
 * Hosts the navigation drawer's two-level menu in an ExpandableListView backed by
 * NavDrawerAdapter, and controls the DrawerLayout that contains it. onCreateView must run before
 * setUp, because setUp needs the adapter and list that onCreateView creates. setUp then loads the
 * groups, finds the drawer view and wires an ActionBarDrawerToggle when a toolbar is given. A
 * click on a group with children only expands or collapses it. A click on a childless group or on
 * a child closes the drawer and queues the matching external listener in pendingAction, which the
 * toggle's onDrawerClosed runs.
 */
package com.selmezo.bravodex2.fragments;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.camera.fragment.MainBaseFragment;
import app.history.adapter.NavDrawerAdapter;
import app.util.AppUtil;
import app.util.ValidUtil;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.selmezo.bravodex2.R;

import java.util.List;

public class NavDrawerFragment extends MainBaseFragment {

    private static final String TAG = "NavDrawerFragment";

    public ExpandableListView drawerList;
    public View drawerView;

    public DrawerLayout drawerLayout;

    public ActionBarDrawerToggle drawerToggle;

    public NavDrawerAdapter adapter;

    /**
     * Set and cleared only by lockDrawer and unlockDrawer; it is never read back from the
     * DrawerLayout, so a lock mode changed elsewhere does not show up here.
     */
    public boolean drawerLocked = false;

    /**
     * Holds at most one action to run once the drawer has finished closing; each
     * closeDrawerWithCallback call replaces it, even with null, and the toggle clears it after
     * running it.
     */
    public CloseCallback pendingAction = null;

    /**
     * Callback run after the close has completed, so the external click listeners fire only once
     * the drawer is out of the way.
     */
    public interface CloseCallback {
        void onDrawerClosed();
    }

    /**
     * The internal listeners handed to the adapter; onCreateView builds them only while they are
     * still null, so values assigned before the view is created are kept.
     */
    public NavDrawerAdapter.OnGroupClickListener groupClickListener = null;
    public NavDrawerAdapter.OnChildClickListener childClickListener = null;
    public ExpandableListView.OnGroupCollapseListener groupCollapseListener = null;
    public ExpandableListView.OnGroupExpandListener groupExpandListener = null;
    /**
     * Listeners supplied by the host, called with the clicked positions only after the drawer has
     * closed.
     */
    public NavDrawerAdapter.OnGroupClickListener externalGroupListener = null;
    public NavDrawerAdapter.OnChildClickListener externalChildListener = null;

    public void setExternalChildListener(NavDrawerAdapter.OnChildClickListener externalChildListener) {
        this.externalChildListener = externalChildListener;
    }

    public void setExternalGroupListener(NavDrawerAdapter.OnGroupClickListener externalGroupListener) {
        this.externalGroupListener = externalGroupListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View drawerContainer = inflater.inflate(
                R.layout.fragment_nav_drawer, container, false);

        try {
            drawerList = (ExpandableListView) drawerContainer.findViewById(R.id.drawerList);
            adapter = new NavDrawerAdapter(getActivity(), inflater);

            if (groupClickListener == null) {
                groupClickListener = new NavDrawerAdapter.OnGroupClickListener() {

                    @Override
                    public void onGroupClick(final int groupPosition) {
                        final NavDrawerAdapter.NavGroupItem navGroup = adapter.getGroup(groupPosition);

                        if (Log.isLoggable(TAG, Log.DEBUG))
                            Log.d(TAG, "onClick, navGroup=[" + navGroup + "], groupPosition=[" + groupPosition + "]");

                        if (navGroup != null) {
                            drawerList.setSelectedGroup(groupPosition);

                            // A group with children acts as a folder: it only expands or
                            // collapses, and the drawer stays open.
                            if (navGroup.getChildCount() > 0) {
                                toggleGroupExpansion(groupPosition);
                            }
                            else {
                                // A leaf group closes the drawer first; externalGroupListener is
                                // read when the callback runs, not at click time, so it must still
                                // be set once the drawer has closed.
                                closeDrawerWithCallback(new CloseCallback() {
                                    @Override
                                    public void onDrawerClosed() {
                                        if (externalGroupListener != null)
                                            externalGroupListener.onGroupClick(groupPosition);
                                    }
                                });
                            }
                        }
                    }
                };
            }

            if (childClickListener == null) {
                childClickListener = new NavDrawerAdapter.OnChildClickListener() {
                    @Override
                    public void onChildClick(final int groupPosition, final int childPosition) {
                        final NavDrawerAdapter.NavGroupItem navGroup = adapter.getGroup(groupPosition);

                        if (Log.isLoggable(TAG, Log.DEBUG))
                            Log.d(TAG, "onClick, navGroup=[" + navGroup + "], groupPosition=["
                                    + groupPosition + "], childPosition=[" + childPosition + "]");

                        if (navGroup != null) {
                            // Passing false keeps the selection itself from expanding the group.
                            drawerList.setSelectedChild(groupPosition, childPosition, false);

                            NavDrawerAdapter.NavChildItem navChild = navGroup.getChild(childPosition);

                            // A child position that yields no item does nothing, and the drawer
                            // stays open.
                            if (navChild != null) {
                                closeDrawerWithCallback(new CloseCallback() {
                                    @Override
                                    public void onDrawerClosed() {
                                        if (externalChildListener != null)
                                            externalChildListener.onChildClick(groupPosition, childPosition);
                                    }
                                });
                            }
                        }
                    }
                };
            }

            // Clicks go through the adapter's own listener interfaces rather than
            // ExpandableListView click listeners; the collapse and expand listeners go to the list
            // and may be null.
            adapter.setGroupClickListener(groupClickListener);
            adapter.setChildClickListener(childClickListener);

            drawerList.setOnGroupCollapseListener(groupCollapseListener);
            drawerList.setOnGroupExpandListener(groupExpandListener);

            drawerList.setAdapter(adapter);
        }
        catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR))
                Log.e(TAG, "exception onCreateView", e);
        }

        return drawerContainer;
    }

    public void refreshGroups() {
        if (adapter != null) {
            // Titles are rewritten on the items before notifyDataSetChanged so the redraw picks up
            // the new text.
            updateGroupTitles();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // With these cleared, a later onCreateView builds fresh internal listeners, and the host
        // must set the external listeners again.
        groupClickListener = null;
        childClickListener = null;
        groupCollapseListener = null;
        groupExpandListener = null;
        externalGroupListener = null;
        externalChildListener = null;

        pendingAction = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshes the item labels each time the fragment starts; this relies on the adapter
        // created in onCreateView.
        updateGroupTitles();
    }

    /**
     * Throws if called before onCreateView has built the adapter. A toggle is created only when
     * toolbar is non-null; otherwise the current drawerToggle field, possibly null, is returned.
     */
    public ActionBarDrawerToggle setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar,
            List<NavDrawerAdapter.NavGroupItem> navGroups) {
        if (adapter == null)
            throw new IllegalStateException("fragment view not created yet!");

        // The view with fragmentId is taken from the activity's layout and is the one passed to
        // open and close calls; while it is null, those calls do nothing and isDrawerOpen returns
        // false.
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        adapter.setGroups(navGroups);

        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Log.isLoggable(TAG, Log.DEBUG))
                    Log.d(TAG, "drawerList onItemClick position=["
                            + position + "], id=[" + id + "]");
            }
        });

        if (toolbar != null) {
            drawerToggle = new ActionBarDrawerToggle(
                    getActivity(), drawerLayout, toolbar,
                    R.string.placeholder_actionbar_open, R.string.placeholder_actionbar_close) {

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);

                    // Once the fragment is no longer added, getActivity may return null, so the
                    // menu refresh is skipped.
                    if (!isAdded()) {
                        return;
                    }

                    getActivity().invalidateOptionsMenu();
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);

                    if (!isAdded()) {
                        return;
                    }

                    // Run the action that was queued for when the drawer finished closing.
                    if (pendingAction != null) {
                        pendingAction.onDrawerClosed();
                        // Cleared after running, so a later close without a new callback does not
                        // repeat the action.
                        pendingAction = null;
                    }

                    getActivity().invalidateOptionsMenu();
                }
            };

            if (drawerLayout != null) {
                // Sync the toggle on the next pass of the UI loop.
                this.drawerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        syncDrawerToggleState();
                    }
                });

                // The toggle is registered only when drawerLayout is non-null; without it, close
                // events never reach the toggle and pendingAction never runs.
                drawerLayout.setDrawerListener(drawerToggle);
            }
        }

        return drawerToggle;
    }

    /**
     * Variant with no toolbar and no groups: no toggle is created, and the adapter receives a null
     * group list.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        setUp(fragmentId, drawerLayout, null, null);
    }

    /**
     * Only posted from setUp after the toggle has been created, so drawerToggle is set when this
     * runs.
     */
    private void syncDrawerToggleState() {
        drawerToggle.syncState();
    }

    /**
     * Drives the toggle icon by feeding animated slide offsets into onDrawerSlide without moving
     * the drawer; an offset of 0 draws the hamburger and 1 draws the arrow. Does nothing when no
     * toggle exists.
     */
    public final void animateDrawerToggle(final int start, final int end, final int duration) {
        if (drawerToggle != null) {
            ValueAnimator slideAnimator = ValueAnimator.ofFloat(start, end);

            slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ofFloat yields Float values; for start 0 and end 1 they run from 0.0 to 1.0,
                    // changing fastest at first because of the decelerate interpolator.
                    float value = (Float) animation.getAnimatedValue();

                    drawerToggle.onDrawerSlide(drawerLayout, value);
                }
            });

            slideAnimator.setInterpolator(new DecelerateInterpolator());
            slideAnimator.setDuration(duration);
            slideAnimator.start();
        }
    }

    public void animateArrowIn() {
        animateDrawerToggle(0, 1, 500);
        // The back-arrow state is recorded even when no toggle exists to animate.
        drawerStateStore.setBackArrow(true);
    }

    public void animateArrowOut() {
        animateDrawerToggle(1, 0, 500);
        drawerStateStore.setBackArrow(false);
    }

    public void forceArrowFull() {
        // Start and end are equal and the duration is 1 ms, so the icon jumps straight to the full
        // arrow with no visible animation.
        animateDrawerToggle(1, 1, 1);
    }

    public void forceArrowHamburger() {
        animateDrawerToggle(0, 0, 1);
    }

    public void closeDrawer() {
        closeDrawerWithCallback(null);
    }

    /**
     * Does nothing, and drops the callback, until setUp has supplied both the layout and the
     * drawer view; the callback runs only if a toolbar toggle is listening for the close.
     */
    public void closeDrawerWithCallback(CloseCallback closeCallback) {
        if (drawerLayout != null && drawerView != null) {
            pendingAction = closeCallback;

            drawerLayout.closeDrawer(drawerView);
        }
    }

    /**
     * Closes the drawer first so it is not left open under a closed lock; requires drawerLayout
     * from setUp.
     */
    public void lockDrawer() {
        if (isDrawerOpen()) {
            closeDrawer();
        }

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerLocked = true;
}

    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        drawerLocked = false;
    }

    public boolean isDrawerLocked() {
        return drawerLocked;
    }

    /**
     * False whenever setUp has not provided both the layout and the drawer view.
     */
    public boolean isDrawerOpen() {
        return (drawerView != null) && (drawerLayout != null)
                && drawerLayout.isDrawerOpen(drawerView);
    }

    public void openDrawer() {
        if (drawerLayout != null && drawerView != null) {
            drawerLayout.openDrawer(drawerView);
        }
    }

    /**
     * Flips the group's current state: an expanded group collapses and a collapsed one expands.
     */
    public final void toggleGroupExpansion(int groupPosition) {
        if (drawerList != null) {
            if (drawerList.isGroupExpanded(groupPosition)) {
                drawerList.collapseGroup(groupPosition);
            }
            else {
                drawerList.expandGroup(groupPosition);
            }
        }
    }

    /**
     * Walks every group and its children, rewriting the custom title of each non-null menu item;
     * children are updated before their group, and null groups or children are skipped. Requires
     * the adapter from onCreateView.
     */
    public final void updateGroupTitles() {
        int groupCount = adapter.getGroupCount();

        for (int i = 0; i < groupCount; ++i) {
            NavDrawerAdapter.NavGroupItem group = adapter.getGroup(i);

            if (group != null) {
                int childCount = group.getChildCount();

                for (int j = 0; j < childCount; ++j) {
                    NavDrawerAdapter.NavChildItem child = group.getChild(j);

                    if (child != null) {
                        updateItemTitle(child.menuItem);
                    }
                }

                updateItemTitle(group.menuItem);
            }
        }
    }

    /**
     * Items with an empty code keep their current title; otherwise the text comes from getLabel2,
     * with the code as the first argument and the item's title as the second.
     */
    public final void updateItemTitle(NavDrawerAdapter.NavMenuItem menuItem) {
        if (menuItem != null) {
            String labelKey = menuItem.getCode();

            if (!ValidUtil.isEmpty(labelKey)) {
                String labelText = getLabel2(labelKey, menuItem.getTitle());

                // The version entry also shows the installed app version.
                if (menuItem == NavDrawerAdapter.NavMenuItem.APP_VERSION) {
                    labelText += " : " + AppUtil.getAppVersion(getActivity());
                }

                menuItem.setCustomTitle(labelText);
            }
        }
    }
}
