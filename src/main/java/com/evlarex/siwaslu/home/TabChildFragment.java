package com.evlarex.siwaslu.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;

/**
 * A tab that holds inner tabs (activity_tab_child): each host names its adapter. Opens on the inner tab
 * MainActivity.setselecttabchild, which HistoryActivity sets, unless the host says otherwise.
 */
public abstract class TabChildFragment extends Fragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /** The inner pages, on the given child fragment manager. */
    protected abstract FragmentPagerAdapter adapter(FragmentManager fm);

    /** Whether the host opens on the inner tab MainActivity.setselecttabchild. */
    protected boolean pilihTab() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_tab_child, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpagerchild);
        // The pages live on the child fragment manager, since this tab is itself a page of
        // the outer pager.
        viewPager.setAdapter(adapter(getChildFragmentManager()));
        viewPager.setSaveFromParentEnabled(false);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabschild);
        tabLayout.setupWithViewPager(viewPager);
        if (pilihTab()) {
            tabLayout.getTabAt(MainActivity.setselecttabchild).select();
        }
        return rootView;
    }
}
