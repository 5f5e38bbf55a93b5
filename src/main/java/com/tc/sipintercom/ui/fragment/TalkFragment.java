/*
 * Talk screen fragment that only supplies the fragment_talk layout id and defers to the base class
 * once the activity is created.
 */
package com.tc.sipintercom.ui.fragment;

import android.os.Bundle;

import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.FragmentTalkBinding;

public class TalkFragment extends BaseFragment<FragmentTalkBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_talk;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initVideo() {
    }


    private void hangUp() {
    }


}
