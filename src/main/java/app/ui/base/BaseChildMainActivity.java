/*
 * Specializes the main activity shell for child screens. The navigation drawer is set up and then
 * locked. The toolbar shows the up button with home and title visible. The navigation button
 * finishes the activity instead of popping fragments or opening the drawer. Setup failures are
 * caught and logged at error level, and setDrawerEnabled is a no-op here.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selmezo.bravodex2.fragments.NavDrawerFragment;

public abstract class BaseChildMainActivity extends BaseMainActivity {

  private static final String TAG_LOG = "BaseChildMainActivity";

  @Override
  public void setDrawerEnabled(boolean enable) {

  }

  @Override
  public void setupNavDrawer(NavDrawerFragment navDrawerFragment, int resItemId, DrawerLayout drawerLayout, Toolbar toolbar) {

    try {

        navDrawerFragment.setUp(resItemId, drawerLayout);

      navDrawerFragment.lockDrawer();

    } catch (Exception e) {

      if (Log.isLoggable(TAG_LOG, Log.ERROR))
        Log.e(TAG_LOG, "navDrawerFragment=[" + navDrawerFragment + "]", e);

    }
  }

  @SuppressLint("RestrictedApi")
  @Override
  public void setupToolbar(Toolbar toolbar) {

    try {

      setSupportActionBar(toolbar);

      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(true);

    } catch (Exception e) {

      if (Log.isLoggable(TAG_LOG, Log.ERROR))
        Log.e(TAG_LOG, "toolbar=[" + toolbar + "]", e);
    }


  }

  @Override
  public void handleNavigationClick() {
    // Replaces the base behavior, so the toolbar button closes the whole activity even when
    // fragments are stacked.
    finish();
  }
}
