/*
 * Supplies four fixed pages to a ViewPager with fixed tab titles: the first three positions each
 * build a new Home1Activity fragment and the fourth a TungsuraHisActivity. FragmentPagerAdapter
 * calls getItem only for positions with no fragment in its FragmentManager. instantiateItem and
 * destroyItem keep registeredFragments in step with the attached pages for getRegisteredFragment.
 */
package com.evlarex.siwaslu.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evlarex.siwaslu.history.TungsuraHisActivity;
import com.evlarex.siwaslu.home.Home1Activity;

public class HistoryViewPagerAdapter extends FragmentPagerAdapter {

    private final Resources resources;
    /**
     * Fragments of the pages attached right now, keyed by position.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    public HistoryViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    /**
     * Only positions 0 to 3 get a fragment; getCount keeps the pager within that range.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new Home1Activity();
                break;
            case 1:
                fragment = new Home1Activity();
                break;
            case 2:
                fragment = new Home1Activity();
                break;
            case  3:
                fragment = new TungsuraHisActivity();
                break;
        }
        return fragment;
    }


    /**
     * Records the fragment from super, restored or newly created, under its position.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super detaches the fragment so a destroyed page is not returned later.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Null when that position's page is not attached.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return 4;
    }

    /**
     * Titles match getItem's positions; other positions return null.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "Hari Tenang";
            case 1:
                return "Persiapan";
            case 2:
                return "Perhitungan";
            case 3:
                return "Tungsura & Rekap";
            default:
                return null;
        }
    }
}
