/*
 * Home screen fragment that hosts a ViewPager whose tabs depend on the user level in
 * MainActivity.level_id. Levels "3", "4" and "5" each get their own pager adapter with fixed tabs,
 * and any other value gets the default adapter. The tabs are linked to the pager, the tab at
 * MainActivity.setselecttab is preselected, and a tab listener keeps pager and tabs in step while
 * adjusting app bar elevation. The home bar is flat on one tab (position 5 for level "1", position
 * 2 for any other level) and raised to 10 on the rest. The main activity's bar,
 * MainActivity.mapbMain, is set to 0 on every tab change.
 */
package com.evlarex.siwaslu.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.Home3ViewPagerAdapter;
import com.evlarex.siwaslu.adapter.Home4ViewPagerAdapter;
import com.evlarex.siwaslu.adapter.Home5ViewPagerAdapter;
import com.evlarex.siwaslu.adapter.HomeViewPagerAdapter;

public class HomeActivity extends Fragment {
    public static final String TAG = "InputFormStep4";
    Context mContext;
    View rootView;
    private ProgressDialog mProgressDialog;
    private String err_msg, err_no;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private HomeViewPagerAdapter adapter;
    private Home3ViewPagerAdapter adapter3;
    private Home4ViewPagerAdapter adapter4;
    private Home5ViewPagerAdapter adapter5;
    /**
     * Static, so code outside this fragment can reach it; it is reassigned each time the view is
     * created.
     */
    public static AppBarLayout mapbhome;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_home, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        mapbhome = (AppBarLayout) rootView.findViewById(R.id.apbhome);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // level_id must be non-null here, because equals is called on it.
        if (MainActivity.level_id.equals("3")) {
            adapter3 = new Home3ViewPagerAdapter(getResources(), getChildFragmentManager());
            viewPager.setAdapter(adapter3);
            // Each branch stops the pager's state from being restored through the parent's saved
            // hierarchy, so a recreated view starts from the tab selected below rather than from a
            // stored page.
            viewPager.setSaveFromParentEnabled(false);
        } else if (MainActivity.level_id.equals("4")) {
            adapter4 = new Home4ViewPagerAdapter(getResources(), getChildFragmentManager());
            viewPager.setAdapter(adapter4);
            viewPager.setSaveFromParentEnabled(false);
        } else if (MainActivity.level_id.equals("5")) {
            adapter5 = new Home5ViewPagerAdapter(getResources(), getChildFragmentManager());
            viewPager.setAdapter(adapter5);
            viewPager.setSaveFromParentEnabled(false);
        } else {
            adapter = new HomeViewPagerAdapter(getResources(), getChildFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setSaveFromParentEnabled(false);
        }


        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // Builds the tabs from the adapter's pages, so the adapter has to be set before this call.
        tabLayout.setupWithViewPager(viewPager);

        // setselecttab must be a valid index for the chosen adapter's tab count, because getTabAt
        // returns null for any other index.
        tabLayout.getTabAt(MainActivity.setselecttab).select();
        // Only the level-specific adapters force fixed tabs; the default case keeps the mode set
        // in the layout.
        if (MainActivity.level_id.equals("3")) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else if (MainActivity.level_id.equals("4")) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else if (MainActivity.level_id.equals("5")) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // The two listener branches differ only in which tab position flattens the home bar.
        if (MainActivity.level_id.equals("1")) {
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    viewPager.setCurrentItem(tab.getPosition());
                    if (tab.getPosition() == 5) {
                        // setElevation exists from API 21, so older devices keep the elevation set
                        // in the layout.
                        if (Build.VERSION.SDK_INT >= 21) {
                            mapbhome.setElevation(0);
                        }
                        if (Build.VERSION.SDK_INT >= 21) {
                            MainActivity.mapbMain.setElevation(0);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 21) {
                            mapbhome.setElevation(10);
                        }
                        if (Build.VERSION.SDK_INT >= 21) {
                            MainActivity.mapbMain.setElevation(0);
                        }
                    }

                }

                // TabLayout reports the old tab's unselect before the new tab's select, so this
                // raise to 10 stands only if the new tab is not the flat one. For example, moving
                // from tab 0 to tab 5 sets 10 here and then 0 in onTabSelected.
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        mapbhome.setElevation(10);
                    }
                    if (Build.VERSION.SDK_INT >= 21) {
                        MainActivity.mapbMain.setElevation(0);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Reselecting the flat tab applies 0 again, in case the elevation was changed
                    // in the meantime.
                    if (tab.getPosition() == 5) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            mapbhome.setElevation(0);
                        }
                        if (Build.VERSION.SDK_INT >= 21) {
                            MainActivity.mapbMain.setElevation(0);
                        }
                    }
                }
            });
        } else {
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    viewPager.setCurrentItem(tab.getPosition());
                    // Same rule as the level "1" branch, with tab 2 as the flat one. For example,
                    // going from tab 2 to tab 0 sets 10 on unselect and 10 again on select.
                    if (tab.getPosition() == 2) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            mapbhome.setElevation(0);
                        }
                        if (Build.VERSION.SDK_INT >= 21) {
                            MainActivity.mapbMain.setElevation(0);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 21) {
                            mapbhome.setElevation(10);
                        }
                        if (Build.VERSION.SDK_INT >= 21) {
                            MainActivity.mapbMain.setElevation(0);
                        }
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        mapbhome.setElevation(10);
                    }
                    if (Build.VERSION.SDK_INT >= 21) {
                        MainActivity.mapbMain.setElevation(0);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 2) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            mapbhome.setElevation(0);
                        }
                        if (Build.VERSION.SDK_INT >= 21) {
                            MainActivity.mapbMain.setElevation(0);
                        }
                    }
                }
            });
        }

        return rootView;
    }


    public void onResume() {
        super.onResume();

        initViewPagerAdapter();
    }


    private void initViewPagerAdapter() {
    }
}
