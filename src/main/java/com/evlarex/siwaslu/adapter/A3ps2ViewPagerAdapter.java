/*
 * Supplies four fixed pages to a ViewPager, one new fragment per position from the A3ps2a to
 * A3ps2d classes, each with a fixed tab title. FragmentPagerAdapter calls getItem only for
 * positions with no fragment in its FragmentManager. instantiateItem and destroyItem keep
 * registeredFragments in step with attached pages for getRegisteredFragment.
 */
package com.evlarex.siwaslu.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evlarex.siwaslu.home.A3ps2aActivity;
import com.evlarex.siwaslu.home.A3ps2bActivity;
import com.evlarex.siwaslu.home.A3ps2cActivity;
import com.evlarex.siwaslu.home.A3ps2dActivity;

public class A3ps2ViewPagerAdapter extends FragmentPagerAdapter {

    private final Resources resources;
    /**
     * Holds the fragment of each attached page by position; updated only by instantiateItem and
     * destroyItem.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    public A3ps2ViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    /**
     * Makes a new fragment for the position; positions outside 0 to 3 reuse the first page's
     * class.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new A3ps2aActivity();
                break;
            case 1:
                fragment = new A3ps2bActivity();
                break;
            case 2:
                fragment = new A3ps2cActivity();
                break;
            case 3:
                fragment = new A3ps2dActivity();
                break;

            default:
                fragment = new A3ps2aActivity();
                break;
        }
        return fragment;
    }


    /**
     * Stores whichever fragment super returns, restored or new, under its position.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry goes before super detaches the fragment, so no destroyed page stays reachable.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for positions not attached right now.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return 4;
    }

    /**
     * Titles follow getItem's order; only the four page positions get one.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "PILPRES";
            case 1:
                return "DPR RI";
            case 2:
                return "DPD";
            case 3:
                return "DPRD Provinsi";
            default:
                return null;
        }
    }
}
