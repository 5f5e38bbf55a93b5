/*
 * Shows each contact as its number and name joined by one hyphen, and registers the row's delete
 * icon for child clicks.
 */
package com.tc.sipintercom.ui.adapter.doormachine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.sipintercom.R;
import com.tc.sipintercom.model.ContactsModel;

import java.util.List;

public class ContactsListAdapter extends BaseQuickAdapter<ContactsModel, BaseViewHolder> {

    public ContactsListAdapter(int layoutId, @Nullable List<ContactsModel> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsModel item) {
        // Number 101 and name A give "101-A".
        helper.setText(R.id.user_name_text, item.getNum() + "-" + item.getName());
        helper.addOnClickListener(R.id.delete_icon);
    }
}
