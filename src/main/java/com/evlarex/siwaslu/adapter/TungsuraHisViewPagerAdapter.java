/*
 * Builds a five-tab pager whose tabs all hold the home fragment type and differ only in their
 * getPageTitle labels. getCount fixes the positions at 0–4. The instantiate and destroy overrides
 * keep registeredFragments matched to the fragments the pager currently holds, for lookup through
 * getRegisteredFragment.
 */
package com.evlarex.siwaslu.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evlarex.siwaslu.home.Home1Activity;

public class TungsuraHisViewPagerAdapter extends FragmentPagerAdapter {
    private final Resources resources;
    /**
     * Maps each instantiated position to its fragment. The entry is removed when the pager
     * destroys that page.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public TungsuraHisViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {
        // Every case creates a new Home1Activity, so all five tabs start with the same content. A
        // position outside 0–4 returns null.
        Home1Activity fragment = null;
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
            case 3:
                fragment = new Home1Activity();
                break;
            case 4:
                fragment = new Home1Activity();
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class reuses an existing fragment for the position or calls getItem, and the
        // result is recorded either way.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Null when the page at that position has not been instantiated or has already been destroyed.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //Generate title based on item position

        switch (position) {
            case 0:
                return "PILPRES";
            case 1:
                return "DPR RI";
            case 2:
                return "DPD";
            case 3:
                return "DPRD 1";
            case 4:
                return "DPRD 2";
        }
        // Positions outside 0–4 have no title.
        return null;
    }
}
