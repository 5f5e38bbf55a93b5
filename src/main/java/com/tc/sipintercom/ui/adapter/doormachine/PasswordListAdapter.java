/*
 * Shows each password record as a row with a 1-based serial and the record's contact number in the
 * room field. The row's delete button is registered for child clicks.
 */
package com.tc.sipintercom.ui.adapter.doormachine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.sipintercom.R;
import com.tc.sipintercom.model.PasswordModel;

import java.util.List;

public class PasswordListAdapter extends BaseQuickAdapter<PasswordModel, BaseViewHolder> {

    public PasswordListAdapter(int layoutId, @Nullable List<PasswordModel> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PasswordModel item) {
        // Adapter position 0 shows serial "1".
        helper.setText(R.id.password_serial, "" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.room_num, item.getContactsNum());
        helper.addOnClickListener(R.id.delete_button);
    }
}
