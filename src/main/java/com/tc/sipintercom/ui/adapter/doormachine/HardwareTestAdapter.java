/*
 * Renders each string of the data list as a single text row; no click targets are registered here.
 */
package com.tc.sipintercom.ui.adapter.doormachine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.sipintercom.R;

import java.util.List;

public class HardwareTestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HardwareTestAdapter(int layoutId, @Nullable List<String> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
    }
}
