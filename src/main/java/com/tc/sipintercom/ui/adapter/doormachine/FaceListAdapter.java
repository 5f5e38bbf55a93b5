/*
 * Lists face records, putting each record's house id into the sip_number view with its name beside
 * it. The delete icon is registered so that taps on it arrive as item-child clicks.
 */
package com.tc.sipintercom.ui.adapter.doormachine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.sipintercom.R;
import com.tc.sipintercom.entity.FaceData;

import java.util.List;

public class FaceListAdapter extends BaseQuickAdapter<FaceData, BaseViewHolder> {

    public FaceListAdapter(int layoutId, @Nullable List<FaceData> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceData item) {
        // The house id, not a SIP number from the model, fills the view named sip_number.
        helper.setText(R.id.sip_number, item.getHouseId());
        helper.setText(R.id.name, item.getName());
        helper.addOnClickListener(R.id.face_delete_icon);
    }
}
