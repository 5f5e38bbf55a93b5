/*
 * Lets the user pick a contact and give it a new unlock password. Tapping the username field opens
 * the contact chooser for a result, and onActivityResult stores the chosen contact's id, name and
 * number in fields unless a password row already exists under that id. The complete button checks
 * the three text fields, builds a PasswordModel from the stored fields, inserts it, posts
 * UpdateUnLockPasswordEvent and closes the screen. Saving depends on a contact having been chosen
 * first, because contactsId and contactsNum are set only by the chooser result.
 */
package com.tc.sipintercom.ui.activity.doormachine.unlock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityAddUnlockPasswordBinding;
import com.tc.sipintercom.greendao.PasswordModelDao;
import com.tc.sipintercom.model.PasswordModel;
import com.tc.sipintercom.model.event.UpdateUnLockPasswordEvent;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.ui.activity.doormachine.ChooseContactsActivity;

import org.greenrobot.eventbus.EventBus;

public class AddUnlockPasswordActivity extends BaseToolbarActivity<ActivityAddUnlockPasswordBinding> {

    private PasswordModelDao dao;

    /**
     * Null until a contact is accepted from the chooser. It then serves as the key for checking
     * for an existing password and as the new row's user id.
     */
    private Long contactsId;

    private String contactsName;

    private String contactsNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainTitle(getString(R.string.add_unlock_password));
        dao = App.getDaoSession().getPasswordModelDao();
        dataBind.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AddUnlockPasswordActivity.this, ChooseContactsActivity.class);
                intent.putExtra("isCall", false);
                startActivityForResult(intent, 0);
            }
        });
        dataBind.completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String usernameStr = dataBind.username.getText().toString();
                String passwordStr = dataBind.password.getText().toString();
                String rePasswordStr = dataBind.rePassword.getText().toString();
                // The checks run in order and stop at the first failure, so only one toast
                // appears. For example, an empty password with a filled confirmation reports only
                // the empty password.
                if (TextUtils.isEmpty(usernameStr)) {
                    showToast(getString(R.string.pls_choose_resident));
                } else if (TextUtils.isEmpty(passwordStr)) {
                    showToast(getString(R.string.pls_enter_password));
                } else if (TextUtils.isEmpty(rePasswordStr)) {
                    showToast(getString(R.string.pls_enter_password_again));
                } else if (!passwordStr.equals(rePasswordStr)) {
                    showToast(getString(R.string.diff_password));
                } else {
                    PasswordModel model = new PasswordModel();
                    model.setPassword(passwordStr);
                    model.setContactsNum(contactsNum);
                    model.setUserId(contactsId);
                    model.setCreateTime(System.currentTimeMillis());
                    model.setInUse(true);
                    // insert: save() would UPDATE by the preset key (the contact id) and store nothing.
                    dao.insert(model);
                    // Posted after the synchronous insert, so a subscriber that reloads passwords
                    // on this event sees the new row.
                    UpdateUnLockPasswordEvent event = new UpdateUnLockPasswordEvent();
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with the chooser's result code 200 is handled. A cancelled chooser
        // returns another code and leaves the current selection unchanged.
        if (requestCode == 0 && resultCode == 200) {
            if (data == null) {
                showToast(getString(R.string.data_error));
            } else {
                // If the extra is missing, the default of 0 is used, so load(0) is what gets
                // checked.
                long chosenId = data.getLongExtra("contactsId", 0);
                // load reads by primary key. A non-null row means this contact already has a
                // password, so the pick is rejected with a toast.
                PasswordModel model = dao.load(chosenId);
                if (model != null) {
                    showToast(getString(R.string.exist_unlock_passwork));
                } else {
                    // Keep the previous selection when the chosen contact already has a password
                    contactsId = chosenId;
                    contactsName = data.getStringExtra("contactsName");
                    contactsNum = data.getStringExtra("contactsNum");
                    dataBind.username.setText(contactsName);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Layout resource for this screen, from which the generated ActivityAddUnlockPasswordBinding
     * used as dataBind is built.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_unlock_password;
    }
}
