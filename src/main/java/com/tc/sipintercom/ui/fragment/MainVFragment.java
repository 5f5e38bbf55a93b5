/*
 * Shows a ViewPager2 of pages from MainVAdapter with a TabLayout whose tabs a TabLayoutMediator
 * builds. setUp runs once the host activity is created and wires the adapter, the tab look and the
 * mediator on the data-bound views. Tab texts and icons come from two parallel arrays indexed by
 * page position.
 */
package com.tc.sipintercom.ui.fragment;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.FragmentMainVBinding;
import com.tc.sipintercom.ui.adapter.MainVAdapter;

public class MainVFragment extends BaseFragment<FragmentMainVBinding> {

    /**
     * Parallel to titles: onConfigureTab reads both at the same position, so each adapter page
     * needs an entry in each array.
     */
    private int[] icons = {R.mipmap.dial_icon, R.mipmap.contacts_icon};
    private int[] titles = {R.string.dial_panel, R.string.contacts};


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUp();
    }

    private void setUp() {
        ViewPager2 mainViewpager = dataBind.mainViewpager;
        TabLayout tableLayout = dataBind.tableLayout;
        // Height 0 hides the selection indicator, so only text and icon mark the tabs.
        tableLayout.setSelectedTabIndicatorHeight(0);

        MainVAdapter adapter = new MainVAdapter(this);
        mainViewpager.setAdapter(adapter);
        mainViewpager.setOffscreenPageLimit(3);

        TabLayoutMediator mediator = new TabLayoutMediator(tableLayout, mainViewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
                tab.setIcon(icons[position]);
            }
        });
        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // attach throws if the pager has no adapter, so it follows setAdapter; it then creates one
        // tab per page through onConfigureTab.
        mediator.attach();
    }


}
