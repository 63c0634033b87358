/*
 * Supplies three fixed pages to a ViewPager: a Home1Activity, an A1ps1Activity and an
 * A1ps2Activity fragment, each with a fixed tab title. FragmentPagerAdapter calls getItem only
 * when its FragmentManager has no fragment for a position. instantiateItem and destroyItem keep
 * registeredFragments matching the attached pages for getRegisteredFragment.
 */
package com.evlarex.siwaslu.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evlarex.siwaslu.home.A1ps1Activity;
import com.evlarex.siwaslu.home.A1ps2Activity;
import com.evlarex.siwaslu.home.Home1Activity;

public class Home3ViewPagerAdapter extends FragmentPagerAdapter {
    private final Resources resources;
    /**
     * Attached page fragments by position, maintained by instantiateItem and destroyItem.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public Home3ViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    /**
     * Builds a new fragment per position; anything outside 0 to 2 falls back to the first page's
     * class.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new Home1Activity();
                break;
            case 1:
                fragment = new A1ps1Activity();
                break;
            case 2:
                fragment = new A1ps2Activity();
                break;

            default:
                fragment = new Home1Activity();
                break;
        }
        return fragment;
    }


    /**
     * Stores the fragment super returns, restored or new, so it can be fetched by position.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before super detaches the fragment, keeping lookups to live pages.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a page not currently attached.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Titles follow getItem's order; positions beyond the third get none.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "Home";
            case 1:
                return "A1.PS-1";
            case 2:
                return "A1.PS-2";
            default:
                return null;
        }
    }
}
