/*
 * Shows a fixed list of hardware test labels in a RecyclerView under a toolbar titled with a
 * literal string.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityHardwareTestBinding;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.ui.adapter.doormachine.HardwareTestAdapter;

import java.util.Arrays;

public class HardwareTestActivity extends BaseToolbarActivity<ActivityHardwareTestBinding> {

    /**
     * Arrays.asList wraps this array without copying it, so the adapter's list is fixed-size and
     * reflects any later writes to the array.
     */
    private String[] testArray = {"彩色摄像头设置", "红外摄像头测试", "双目摄像头测试", "屏幕测试", "灯光测试", "清空人脸数据库", "微波感应测试", "恢复出厂设置", "重启设备"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainTitle("硬件测试");
        // Each label is bound with the hardware_test_item row layout, one row per array entry in
        // array order.
        HardwareTestAdapter adapter = new HardwareTestAdapter(R.layout.hardware_test_item, Arrays.asList(testArray));
        dataBind.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hardware_test;
    }
}
