package com.evlarex.siwaslu.history;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.TungsuraHisViewPagerAdapter;

/**
 * Page "Tungsura & Rekap" of HistoryViewPagerAdapter: the inner tabs of TungsuraHisViewPagerAdapter.
 */
public class TungsuraHisActivity extends Fragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_tab_child, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpagerchild);
        viewPager.setAdapter(new TungsuraHisViewPagerAdapter(getResources(), getChildFragmentManager()));
        viewPager.setSaveFromParentEnabled(false);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabschild);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }
}
