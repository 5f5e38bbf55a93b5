package com.tc.sipintercom.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows one fragment at a time in a fixed container view of the host activity.
 */
public class BaseFragmentManager {

    private final FragmentManager fragmentManager;

    private final int containerViewId;

    public BaseFragmentManager(FragmentManager fragmentManager, int containerViewId) {
        this.fragmentManager = fragmentManager;
        this.containerViewId = containerViewId;
    }

    /**
     * Puts fragment in the container in place of the one shown there before.
     */
    public void replace(Fragment fragment) {
        fragmentManager.beginTransaction().replace(containerViewId, fragment).commit();
    }
}
