/*
 * Supplies a three-tab pager: a home fragment followed by two further pages. getItem creates
 * fragments, getCount keeps positions within 0–2, and getPageTitle names the tabs. The instantiate
 * and destroy overrides mirror the pager's live fragments into registeredFragments, which callers
 * read through getRegisteredFragment.
 */
package com.evlarex.siwaslu.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evlarex.siwaslu.home.A3ps1Activity;
import com.evlarex.siwaslu.home.A3ps2Activity;
import com.evlarex.siwaslu.home.Home1Activity;

public class Home5ViewPagerAdapter extends FragmentPagerAdapter {
    private final Resources resources;
    /**
     * Position-to-fragment map. Entries are added when a page is instantiated and removed when it
     * is destroyed.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public Home5ViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new Home1Activity();
                break;
            case 1:
                fragment = new A3ps1Activity();
                break;
            case 2:
                fragment = new A3ps2Activity();
                break;

            default:
                fragment = new Home1Activity();
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records whichever instance the base class returns, whether reused or newly created
        // through getItem.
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
     * Null unless the page is currently instantiated.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //Generate title based on item position

        switch (position) {
            case 0:
                return "Home";
            case 1:
                return "A3.PS-1";
            case 2:
                return "A3.PS-2";

        }
        // Positions outside 0–2 have no title.
        return null;
    }
}
