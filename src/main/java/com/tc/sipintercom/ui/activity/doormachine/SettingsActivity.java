/*
 * Settings menu for the door station. The label array is refilled from string resources and paired
 * by index with a description array, then shown in a list. Tapping a row opens the matching screen
 * through toActivity, chosen by the row position.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivitySettingsBinding;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.ui.activity.doormachine.contacts.ContactsListActivity;
import com.tc.sipintercom.ui.adapter.doormachine.SettingsAdapter;

import java.util.Arrays;

/**
 * 设置Activity
 */

public class SettingsActivity extends BaseToolbarActivity<ActivitySettingsBinding> {

    /**
     * These literals are overwritten by initArray before the adapter reads the array, so the
     * labels shown come from string resources.
     */
    private String[] settings = {"账号设置", "开锁设置", "联系人管理", "关于本机"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainTitle(getString(R.string.settings));
        // Runs before the adapter is built, so the first display already uses the resource labels.
        initArray();
        // Must keep the same order and length as settings; entry i describes label i.
        String description[] = {getString(R.string.change_sip_account),getString(R.string.face_card_password_settings),getString(R.string.modify_contact_info),getString(R.string.local_machine_info)};
        SettingsAdapter adapter = new SettingsAdapter(R.layout.door_settings_item, Arrays.asList(settings), description);
        dataBind.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the order of settings: 0 account, 1 unlock methods, 2 contacts,
                // 3 about.
                switch (position) {
                    case 0:
                        //账号设置
                        accountSetting();
                        break;
                    case 1:
                        unlockSetting();
                        break;
                    case 2:
                        //联系人管理
                        contactSettings();
                        break;
                    case 3:
                        //关于本机
                        toAbout();
                        break;
                    case 4:
                        hardwareTest();
                        break;
                }
            }
        });
    }

    private void initArray(){
        // Each index must match its case in the click switch; changing the order here without
        // changing the switch would open the wrong screen.
        settings[0] = getString(R.string.account_settings);
        settings[1] = getString(R.string.unlock_settings);
        settings[2] = getString(R.string.resident_settings);
        settings[3] = getString(R.string.about_machine);
    }

    private void contactSettings() {
        toActivity(ContactsListActivity.class);
    }

    private void hardwareTest() {
        toActivity(HardwareTestActivity.class);
    }

    private void toEthernetSettings() {
        try {
            Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void accountSetting() {
        toActivity(DoorMachineAccountActivity.class);
    }

    private void unlockSetting() {
        toActivity(UnlockMethodListActivity.class);
    }

    private void toAbout() {
        toActivity(AboutActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
