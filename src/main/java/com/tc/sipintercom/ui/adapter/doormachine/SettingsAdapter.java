/*
 * Pairs each settings title in the data list with the description at the same index of an array
 * supplied at construction.
 */
package com.tc.sipintercom.ui.adapter.doormachine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.sipintercom.R;

import java.util.List;

public class SettingsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The constructor overwrites this array, so rows read only from the array passed in.
     */
    private String[] settings_info = new String[]{"用于更换sip账号重新登录", "设置密码 人脸 刷卡开锁数据", "新增或者修改联系人", "用于测试硬件功能是否正常", "本机的一些基本信息展示"};
    public SettingsAdapter(int layoutId, @Nullable List<String> data, String[] settings_info) {
        super(layoutId, data);
        this.settings_info = settings_info;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
        // The array needs an entry for every title; a shorter array throws
        // ArrayIndexOutOfBoundsException on the first row past its end.
        helper.setText(R.id.content, settings_info[helper.getLayoutPosition()]);
    }
}
