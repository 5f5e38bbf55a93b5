/*
 * Builds and shows an alert dialog with a fixed title and the contacts item layout as its body,
 * keeping the shown dialog in a field.
 */
package com.tc.sipintercom.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.tc.sipintercom.R;

public class ContactsListDialog {
    private AlertDialog alertDialog;

    public void showDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择住户");
        // 创建自定义布局视图
        builder.setView(R.layout.fragment_main_v_contacts_item);
        alertDialog = builder.show();
    }

    public void dismissDialog() {

    }
}
