package com.evlarex.siwaslu.home;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evlarex.siwaslu.adapter.TungsuraViewPagerAdapter;

/**
 * Tab "AA.PS-5": inner tabs PILPRES, DPR RI, DPD, DPRD Provinsi and DPRD Kabupaten.
 * Opens on the inner tab MainActivity.setselecttabchild, which HistoryActivity sets.
 */
public class Aaps5Activity extends TabChildFragment {
    @Override
    protected FragmentPagerAdapter adapter(FragmentManager fm) {
        return new TungsuraViewPagerAdapter(getResources(), fm);
    }
}
