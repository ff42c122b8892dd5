/*
 * Hosts the staff screens as tabs: a ViewPager filled by StaffPagerAdapter, with a TabLayout that
 * mirrors its pages.
 */
package com.selmezo.bravodex2.fragments.staff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.selmezo.bravodex2.R;

import app.camera.fragment.MainBaseFragment;
import app.staff.ui.StaffPagerAdapter;
import app.ui.dialogs.TextFormatter;

public class StaffFragment extends MainBaseFragment {

  @BindView(R.id.tl_staff_tab)
  public TabLayout tbStaffTab;

  @BindView(R.id.vp_staff)
  public ViewPager vpStaff;

  public static StaffFragment newInstance() {
    StaffFragment fragment = new StaffFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_staff, container, false);
    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The adapter is built once the activity exists and uses the child fragment manager, so its
    // pages belong to this fragment. Its TextFormatter forwards each key and default to getLabel2
    // at the moment of the call.
    StaffPagerAdapter adapter = new StaffPagerAdapter(getChildFragmentManager(), getContext(), new TextFormatter() {
      @Override
      public String format(String key, String def) {
        return getLabel2(key, def);
      }
    });

    vpStaff.setAdapter(adapter);
    // setupWithViewPager must follow setAdapter so that the tabs are created from the adapter's
    // pages.
    tbStaffTab.setupWithViewPager(vpStaff);
  }
}
