/*
 * Form for adding a new contact with a name, SIP number, host and port. All four fields must pass
 * their CommonUtils checks. The number must not already belong to a stored contact. Then a new
 * ContactsModel is saved, UpdateContactsEvent is posted and the screen closes. The delete button
 * is hidden because the form always creates a new record.
 */
package com.tc.sipintercom.ui.activity.doormachine.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityAddBuddyBinding;
import com.tc.sipintercom.greendao.ContactsModelDao;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.model.event.UpdateContactsEvent;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class EditContactsActivity extends BaseToolbarActivity<ActivityAddBuddyBinding> {

    private ContactsModelDao contactsModelDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainTitle(getString(R.string.add_contacts));
        contactsModelDao = App.getDaoSession().getContactsModelDao();
        dataBind.completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateContactsModel();
            }
        });

        dataBind.deleteBtn.setVisibility(View.GONE);
    }

    private void updateContactsModel() {
        String username = dataBind.username.getText().toString();
        String num = dataBind.num.getText().toString();
        String host = dataBind.host.getText().toString();
        String port = dataBind.port.getText().toString();
        // All four checks must pass. Any single failure gives the same generic input-error toast,
        // without saying which field failed.
        if (!(CommonUtils.checkUsername(username) && CommonUtils.checkNum(num) && CommonUtils.checkHost(host)
                && CommonUtils.checkPort(port))) {
            showToast(getString(R.string.input_error));
            return;
        }
        // This stops a second contact from being saved with the same number, which keeps the
        // unique() query below to at most one match for contacts added here.
        boolean b = checkNumExist(num);
        if (b) {
            showToast(getString(R.string.sip_num_exist));
            return;
        }

        ContactsModel contactsModel = new ContactsModel();
        contactsModel.setName(username);
        contactsModel.setNum(num);
        contactsModel.setHost(host);
        contactsModel.setPort(port);
        try {
            contactsModelDao.save(contactsModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new UpdateContactsEvent());
        finish();
    }

    //检测sip账号是否已存在
    private boolean checkNumExist(String sipNum) {
        // An empty number counts as not taken.
        if (TextUtils.isEmpty(sipNum)) {
            return false;
        }
        ContactsModel unique = contactsModelDao.queryBuilder().where(ContactsModelDao.Properties.Num.eq(sipNum)).unique();
        if (unique == null) {
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_buddy;
    }


}
