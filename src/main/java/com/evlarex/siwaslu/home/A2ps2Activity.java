package com.evlarex.siwaslu.home;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evlarex.siwaslu.adapter.A2ps2ViewPagerAdapter;

/**
 * Tab "A2.PS-2": inner tabs PILPRES, DPR RI, DPD, DPRD Provinsi and DPRD Kabupaten.
 * Opens on the inner tab MainActivity.setselecttabchild, which HistoryActivity sets.
 */
public class A2ps2Activity extends TabChildFragment {
    @Override
    protected FragmentPagerAdapter adapter(FragmentManager fm) {
        return new A2ps2ViewPagerAdapter(getResources(), fm);
    }
}
