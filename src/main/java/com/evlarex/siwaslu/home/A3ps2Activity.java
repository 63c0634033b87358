package com.evlarex.siwaslu.home;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evlarex.siwaslu.adapter.A3ps2ViewPagerAdapter;

/**
 * Tab "A3.PS-2": inner tabs PILPRES, DPR RI, DPD and DPRD Provinsi.
 * Opens on the inner tab MainActivity.setselecttabchild, which HistoryActivity sets.
 */
public class A3ps2Activity extends TabChildFragment {
    @Override
    protected FragmentPagerAdapter adapter(FragmentManager fm) {
        return new A3ps2ViewPagerAdapter(getResources(), fm);
    }
}
