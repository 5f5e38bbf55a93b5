/*
 * Supplies ViewPager2 with two pages: a dial fragment at position 0 and a contacts fragment at
 * every other position.
 */
package com.tc.sipintercom.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tc.sipintercom.ui.fragment.MainVContactsFragment;
import com.tc.sipintercom.ui.fragment.MainVDialFragment;

public class MainVAdapter extends FragmentStateAdapter {

    public MainVAdapter(Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter calls this whenever a page needs a fragment, so a new instance is
        // returned each time.
        if (position == 0) {
            return new MainVDialFragment();
        }
        return new MainVContactsFragment();
    }

    @Override
    public int getItemCount() {
        // Keeping this at 2 means only positions 0 and 1 are ever requested.
        return 2;
    }

}
