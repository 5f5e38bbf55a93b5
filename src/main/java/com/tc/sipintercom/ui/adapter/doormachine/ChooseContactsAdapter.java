/*
 * Lists contacts by name for selection; a flag given at construction decides whether the call icon
 * is hidden on every row.
 */
package com.tc.sipintercom.ui.adapter.doormachine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.sipintercom.R;
import com.tc.sipintercom.model.ContactsModel;

import java.util.List;

public class ChooseContactsAdapter extends BaseQuickAdapter<ContactsModel, BaseViewHolder> {

    /**
     * This flag is fixed for the adapter's lifetime; false hides the call icon.
     */
    private boolean isCall = false;

    public ChooseContactsAdapter(int layoutId, @Nullable List<ContactsModel> data, boolean isCall) {
        super(layoutId, data);
        this.isCall = isCall;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsModel contactsModel) {
        // When isCall is true, the icon keeps the visibility set in the row layout.
        if (!isCall) {
            helper.setVisible(R.id.call_icon, false);
        }
        helper.setText(R.id.user_name_text, contactsModel.getName());
    }
}
