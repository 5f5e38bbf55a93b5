/*
 * Pairs each title string in the data list with the content string at the same position in a
 * separate array, filling one row per title.
 */
package com.tc.sipintercom.ui.adapter.doormachine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.sipintercom.R;

import java.util.List;

public class AboutSettingsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The constructor replaces this array, so rows always read from the array passed in.
     */
    private String[] aboutContent = new String[]{"型号", "软件版本", "系统版本", "单片机版本", "人脸软件版本", "人脸注册量"
            , "IP地址", "Mac地址", "机身硬件码", "机身号"};
    public AboutSettingsAdapter(int layoutId, @Nullable List<String> data, String[] aboutContent) {
        super(layoutId, data);
        this.aboutContent = aboutContent;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
        // The array needs at least as many entries as the data list; row 2 shows the third title
        // beside aboutContent[2].
        helper.setText(R.id.content, aboutContent[helper.getLayoutPosition()]);
    }
}
