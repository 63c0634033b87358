/*
 * Supplies five fixed pages to a ViewPager, building a new fragment per position from the A1ps2a
 * to A1ps2e classes, each with a fixed tab title. FragmentPagerAdapter calls getItem only when its
 * FragmentManager holds no fragment for that position yet. instantiateItem and destroyItem keep
 * registeredFragments in step with the attached pages, so callers can reach a live page through
 * getRegisteredFragment.
 */
package com.evlarex.siwaslu.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evlarex.siwaslu.home.A1ps2aActivity;
import com.evlarex.siwaslu.home.A1ps2bActivity;
import com.evlarex.siwaslu.home.A1ps2cActivity;
import com.evlarex.siwaslu.home.A1ps2dActivity;
import com.evlarex.siwaslu.home.A1ps2eActivity;

public class A1ps2ViewPagerAdapter extends FragmentPagerAdapter{
    private final Resources resources;
    /**
     * Maps each attached page position to its fragment; instantiateItem fills it and destroyItem
     * empties it.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public A1ps2ViewPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    /**
     * Creates a new fragment for the position; any position outside 0 to 4 falls back to the first
     * page's class.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new A1ps2aActivity();
                break;
            case 1:
                fragment = new A1ps2bActivity();
                break;
            case 2:
                fragment = new A1ps2cActivity();
                break;
            case 3:
                fragment = new A1ps2dActivity();
                break;
            case  4:
                fragment = new A1ps2eActivity();
                break;

            default:
                fragment = new A1ps2aActivity();
                break;
        }
        return fragment;
    }


    /**
     * Whether super returns a restored fragment or one just made by getItem, it is recorded here
     * so getRegisteredFragment can return it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before super detaches the fragment, so lookups never return a
        // destroyed page.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null when the page at that position is not currently attached.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return 5;
    }

    /**
     * Tab labels follow the same order as getItem; any other position gets no title.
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
