/*
 * Drives a six-page pager: a home fragment followed by five further pages, each labelled by
 * getPageTitle. getItem is only asked for positions below getCount, which is 6. instantiateItem
 * registers each live fragment by position and destroyItem removes it, so getRegisteredFragment
 * returns the fragment on screen or null. The base FragmentPagerAdapter decides when getItem is
 * needed; this class only chooses which fragment type to build.
 */
package com.evlarex.siwaslu.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evlarex.siwaslu.home.Aaps1Activity;
import com.evlarex.siwaslu.home.Aaps2Activity;
import com.evlarex.siwaslu.home.Aaps3Activity;
import com.evlarex.siwaslu.home.Aaps4Activity;
import com.evlarex.siwaslu.home.Aaps5Activity;
import com.evlarex.siwaslu.home.Home1Activity;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {
    private final Resources resources;
    /**
     * Live fragments keyed by pager position, kept current by instantiateItem and destroyItem.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public HomeViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {
        // With no default branch, any position outside 0–5 returns null. Only the range enforced
        // by getCount keeps a fragment coming back.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new Home1Activity();
                break;
            case 1:
                fragment = new Aaps1Activity();
                break;
            case 2:
                fragment = new Aaps2Activity();
                break;
            case 3:
                fragment = new Aaps3Activity();
                break;
            case 4:
                fragment = new Aaps4Activity();
                break;
            case 5:
                fragment = new Aaps5Activity();
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base call reuses a fragment already in the FragmentManager when one exists and calls
        // getItem only otherwise. Either way, the result is recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the base class tears the fragment down, so
        // getRegisteredFragment stops returning it.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for any position that is not currently instantiated.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //Generate title based on item position

        switch (position) {
            case 0:
                return "Home";
            case 1:
                return "AA.PS-1";
            case 2:
                return "AA.PS-2";
            case 3:
                return "AA.PS-3";
            case 4:
                return "AA.PS-4";
            case 5:
                return "AA.PS-5";

        }
        // Reached for positions outside 0–5, which leaves the tab untitled.
        return null;
    }
}
