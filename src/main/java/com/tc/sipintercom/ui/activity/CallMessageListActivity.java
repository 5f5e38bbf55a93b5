/*
 * A fragment (it extends BaseFragment) that lists stored call messages in a RecyclerView, highest
 * Id first. Once its activity is created, it trims the table to the newest 100 rows and then loads
 * them into a CallMessageListAdapter. Tapping a row opens CallOutActivity with that row's number
 * and the current Constants host and port. The delete child button removes the row from both the
 * database and the list.
 */
package com.tc.sipintercom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityCallMessageListBinding;
import com.tc.sipintercom.greendao.CallMessageModelDao;
import com.tc.sipintercom.model.CallMessageModel;
import com.tc.sipintercom.ui.adapter.CallMessageListAdapter;
import com.tc.sipintercom.ui.fragment.BaseFragment;
import com.tc.sipintercom.utils.Constants;

import java.util.List;

public class CallMessageListActivity extends BaseFragment<ActivityCallMessageListBinding> {

    private CallMessageModelDao callMessageModelDao;
    private List<CallMessageModel> dataList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callMessageModelDao = App.getDaoSession().getCallMessageModelDao();
        checkData();
    }

    private void initData() {
        // Ordered by descending Id, so index 0 is the newest message. The click handlers index
        // this list by adapter position.
        dataList = callMessageModelDao.queryBuilder().orderDesc(CallMessageModelDao.Properties.Id).list();
        CallMessageListAdapter adapter = new CallMessageListAdapter(R.layout.call_message_list_item, dataList);
        callMessageModelDao = App.getDaoSession().getCallMessageModelDao();
        dataBind.messageListRecyclerview.setAdapter(adapter);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so binding must
        // come first.
        adapter.bindToRecyclerView(dataBind.messageListRecyclerview);
        adapter.setEmptyView(R.layout.fragment_main_v_contacts_empty_item);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CallOutActivity.class);
                // The array holds the call number, host, port, and an empty string, in that order.
                intent.putExtra("arr", new String[]{dataList.get(position).getCallNum(), Constants.Host, Constants.Port, ""});
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                CallMessageModel callMessageModel = dataList.get(position);
                // Only the delete button is handled; other child clicks are ignored.
                if (view.getId() == R.id.delete_button) {
                    callMessageModelDao.delete(callMessageModel);
                    adapter.remove(position);
                }
            }
        });
    }

    private void checkData() {
        // 只保留最近100条消息
        List<CallMessageModel> dataList = callMessageModelDao.queryBuilder().orderDesc(CallMessageModelDao.Properties.Id).list();
        if (dataList.size() > 100) {
            // Example: with 130 rows, i runs from 0 to 29 and deletes indices 100 to 129, which
            // are the 30 oldest. With 100 or fewer rows, nothing is deleted.
            for (int i = 0; i < dataList.size() - 100; i++) {
                // 删除最早的消息
                callMessageModelDao.delete(dataList.get(i + 100));
            }
        }
        // Runs after trimming, so the list shows at most 100 rows.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_message_list;
    }
}
