/*
 * Binds call-record models to list rows. Each row shows a 1-based serial, an outgoing or incoming
 * label, the number and the start time, and its delete button reports taps as child clicks. The
 * start time is hidden on rows whose first ten characters match those of dateTemp.
 */
package com.tc.sipintercom.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.sipintercom.R;
import com.tc.sipintercom.model.CallMessageModel;

import java.util.List;

public class CallMessageListAdapter extends BaseQuickAdapter<CallMessageModel, BaseViewHolder> {
    private String dateTemp = "2021-04-13 16:16:16";

    public CallMessageListAdapter(int layoutId, @Nullable List<CallMessageModel> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallMessageModel callMessageModel) {
        // Compares the first ten characters of the start time with those of dateTemp; a start time
        // shorter than ten characters makes substring throw.
        if (callMessageModel.getCallStartTime().substring(0,10).equals(dateTemp.substring(0,10))) {
            helper.setVisible(R.id.call_time, false);
        }
        // Adapter position 0 shows serial "1".
        helper.setText(R.id.call_serial, "" + (helper.getAdapterPosition() + 1));
        // A call type of 1 shows the outgoing label; every other value, including 0, shows the
        // incoming one.
        helper.setText(R.id.call_type, callMessageModel.getCallType() == 1 ? mContext.getString(R.string.out_going_call) : mContext.getString(R.string.incoming_call));
        helper.setText(R.id.call_num, callMessageModel.getCallNum());
        helper.setText(R.id.call_time, callMessageModel.getCallStartTime());
        helper.addOnClickListener(R.id.delete_button);
    }

    /**
     * Builds a four-line text of call type, number, start time and end time, or returns "no data"
     * for a null model.
     */
    private String getCallContent(CallMessageModel callMessageModel) {
        if (callMessageModel != null) {
            return "类型：" + (callMessageModel.getCallType() == 1 ? "去电" : "来电") + "\n" +
                    "呼叫账号：" + callMessageModel.getCallNum() + "\n" +
                    "开始时间：" + callMessageModel.getCallStartTime() + "\n" +
                    "结束时间：" + callMessageModel.getCallOverTime();
        } else {
            return "no data";
        }
    }
}
