/*
 * Supplies five fixed pages to a ViewPager, building a new fragment per position from the A2ps2a
 * to A2ps2e classes, with tab titles in the same order. FragmentPagerAdapter asks getItem only for
 * positions its FragmentManager has no fragment for. instantiateItem and destroyItem keep
 * registeredFragments matching the attached pages, which getRegisteredFragment exposes to callers.
 */
package com.evlarex.siwaslu.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evlarex.siwaslu.home.A2ps2aActivity;
import com.evlarex.siwaslu.home.A2ps2bActivity;
import com.evlarex.siwaslu.home.A2ps2cActivity;
import com.evlarex.siwaslu.home.A2ps2dActivity;
import com.evlarex.siwaslu.home.A2ps2eActivity;

public class A2ps2ViewPagerAdapter extends FragmentPagerAdapter{
    private final Resources resources;
    /**
     * Position-to-fragment map of pages now attached, kept current by instantiateItem and
     * destroyItem.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public A2ps2ViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    /**
     * Builds a new fragment for the position; positions outside 0 to 4 get the first page's class.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new A2ps2aActivity();
                break;
            case 1:
                fragment = new A2ps2bActivity();
                break;
            case 2:
                fragment = new A2ps2cActivity();
                break;
            case 3:
                fragment = new A2ps2dActivity();
                break;
            case  4:
                fragment = new A2ps2eActivity();
                break;

            default:
                fragment = new A2ps2aActivity();
                break;
        }
        return fragment;
    }


    /**
     * Records the fragment super hands back, restored or freshly made, so it can be found by
     * position later.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry before super detaches the fragment keeps stale pages out of
        // getRegisteredFragment.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Gives null for a position whose page is not attached right now.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return 5;
    }

    /**
     * Labels match getItem's page order; positions past the last page have no title.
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
            case 4:
                return "DPRD Kabupaten";
            default:
                return null;
        }
    }
}
