/*
 * Fills each contact row with the contact's name. Its call icon is registered so that taps on it
 * reach the adapter's item-child click listener instead of the row's item click.
 */
package com.tc.sipintercom.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.sipintercom.R;
import com.tc.sipintercom.model.ContactsModel;

import java.util.List;

public class MainVContactsAdapter extends BaseQuickAdapter<ContactsModel, BaseViewHolder> {

    public MainVContactsAdapter(int layoutId, @Nullable List<ContactsModel> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsModel item) {
        helper.setText(R.id.user_name_text, item.getName());
        helper.addOnClickListener(R.id.call_icon);
    }
}
