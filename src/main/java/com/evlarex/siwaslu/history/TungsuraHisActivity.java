/*
 * Builds its inner tabs from TungsuraHisViewPagerAdapter, using this fragment's resources and the
 * FragmentManager that TabChildFragment passes in.
 */
package com.evlarex.siwaslu.history;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evlarex.siwaslu.adapter.TungsuraHisViewPagerAdapter;
import com.evlarex.siwaslu.home.TabChildFragment;

/**
 * Page "Tungsura & Rekap" of HistoryViewPagerAdapter: the inner tabs of TungsuraHisViewPagerAdapter.
 */
public class TungsuraHisActivity extends TabChildFragment {
    @Override
    protected FragmentPagerAdapter adapter(FragmentManager fm) {
        return new TungsuraHisViewPagerAdapter(getResources(), fm);
    }

    @Override
    protected boolean pilihTab() {
        // This page answers false here. The A1/A2/A3.PS-2 and AA.PS-5 tab pages keep the inherited
        // pilihTab.
        return false;
    }
}
