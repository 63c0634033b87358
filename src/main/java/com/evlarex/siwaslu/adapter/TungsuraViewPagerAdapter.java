/*
 * Supplies the five tabbed pages of a ViewPager, each a fragment chosen by position, with a fixed
 * title per page. Pages that are currently attached are also tracked by position in a sparse map.
 * This lets callers reach a live fragment without asking the FragmentManager.
 */
package com.evlarex.siwaslu.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evlarex.siwaslu.home.DPDActivity;
import com.evlarex.siwaslu.home.DPRDKabupatenActivity;
import com.evlarex.siwaslu.home.DPRDProvinsiActivity;
import com.evlarex.siwaslu.home.DPRRIActivity;
import com.evlarex.siwaslu.home.PilpresActivity;

public class TungsuraViewPagerAdapter extends FragmentPagerAdapter {
	private final Resources resources;

	public TungsuraViewPagerAdapter(Resources resources, FragmentManager childFragmentManager) {
		super(childFragmentManager);
		this.resources = resources;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions 0 to 4 map one to one onto the page classes, and any other position falls back
		// to the same class as position 0.
		switch (position) {
			case 0:
				return new PilpresActivity();
			case 1:
				return new DPRRIActivity();
			case 2:
				return new DPDActivity();
			case 3:
				return new DPRDProvinsiActivity();
			case 4:
				return new DPRDKabupatenActivity();
			default:
				return new PilpresActivity();
		}
	}

	/**
	 * Holds only the fragments that are attached right now, keyed by page position.
	 */
	SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The superclass may hand back a fragment that the FragmentManager already holds instead
		// of calling getItem, so the map records whichever instance is actually shown.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		registeredFragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The entry is dropped before the superclass detaches the fragment, so lookups never
		// return a page that is being torn down.
		registeredFragments.remove(position);
		super.destroyItem(container, position, object);
	}

	/**
	 * Returns null for any position whose page has not been created yet or has been destroyed.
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
		switch (position) {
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
