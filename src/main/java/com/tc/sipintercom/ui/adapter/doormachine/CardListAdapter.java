/*
 * Shows each card record as a row with a 1-based serial, the card's contact number in the room
 * field and its user name. The row's delete button reports taps as child clicks.
 */
package com.tc.sipintercom.ui.adapter.doormachine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.sipintercom.R;
import com.tc.sipintercom.model.CardModel;

import java.util.List;

public class CardListAdapter extends BaseQuickAdapter<CardModel, BaseViewHolder> {

    public CardListAdapter(int layoutId, @Nullable List<CardModel> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardModel item) {
        // Adapter position 0 gives serial "1", so serials follow the current adapter order.
        helper.setText(R.id.card_serial, "" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.room_num, item.getContactsNum());
        helper.setText(R.id.card_username, item.getUserName());
        helper.addOnClickListener(R.id.delete_button);

    }
}
