/*
 * Supplies two staff pages to a pager: position 0 is the staff management list, and any other
 * position is the staff configuration page. Both tab titles are built once in the constructor,
 * each from a translation key and a bundled string, through the TextFormatter.
 */
package app.staff.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.dialogs.TextFormatter;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.staff.ConfigureStaffFragment;

public class StaffPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexes 0 and 1 match getItem's positions; getPageTitle reads them directly, so a position
     * outside 0 to 1 throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles = new String[2];

    public StaffPagerAdapter(FragmentManager fm, Context context, TextFormatter textFormatter) {
        super(fm);
        titles[0] = textFormatter.format("manage_staff.title", context.getString(R.string.manage_staff_title));
        titles[1] = textFormatter.format("configure_staff.title", context.getString(R.string.configure_staff_title));
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call returns a new fragment; FragmentPagerAdapter calls getItem only when no
        // fragment exists yet for that position.
        if (position == 0) {
            return ManageStaffFragment.newInstance();
        } else {
            return ConfigureStaffFragment.newInstance();
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
