package com.evlarex.siwaslu.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.A1ps2ViewPagerAdapter;

/**
 * Tab "A1.PS-2": inner tabs PILPRES, DPR RI, DPD, DPRD Provinsi and DPRD Kabupaten.
 * Opens on the inner tab MainActivity.setselecttabchild, which HistoryActivity sets.
 */
public class A1ps2Activity extends Fragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_tab_child, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpagerchild);
        // The pages live on the child fragment manager, since this tab is itself a page of
        // HomeActivity's pager.
        viewPager.setAdapter(new A1ps2ViewPagerAdapter(getResources(), getChildFragmentManager()));
        viewPager.setSaveFromParentEnabled(false);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabschild);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(MainActivity.setselecttabchild).select();
        return rootView;
    }
}
