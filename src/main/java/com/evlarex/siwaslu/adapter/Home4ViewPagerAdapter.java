/*
 * Builds the fragments and tab titles for a three-page pager. getCount limits positions to 0–2,
 * and getItem creates the fragment for a position. instantiateItem and destroyItem keep
 * registeredFragments in step with what the pager currently holds, so getRegisteredFragment can
 * return the live instance.
 */
package com.evlarex.siwaslu.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evlarex.siwaslu.home.A2ps1Activity;
import com.evlarex.siwaslu.home.A2ps2Activity;
import com.evlarex.siwaslu.home.Home1Activity;

public class Home4ViewPagerAdapter extends FragmentPagerAdapter {
    private final Resources resources;
    /**
     * Holds an entry for a position only between instantiateItem and destroyItem for that
     * position.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public Home4ViewPagerAdapter(Resources resources, FragmentManager fm) {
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
                fragment = new A2ps1Activity();
                break;
            case 2:
                fragment = new A2ps2Activity();
                break;

            default:
                fragment = new Home1Activity();
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super either reuses an existing fragment or calls getItem, so the map stores the
        // instance actually shown.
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
     * Returns null while the position has no instantiated fragment.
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
                return "A2.PS-1";
            case 2:
                return "A2.PS-2";

        }
        // Any position outside 0–2 gets no title.
        return null;
    }
}
