/*
 * Adds or edits one contact (name, number, host, port) stored through the greenDAO
 * ContactsModelDao. The "Id" intent extra selects the mode. If it is absent or -1, the screen adds
 * a contact, hides delete, and pre-fills host and port from Constants. Any other value loads that
 * row for editing. A successful save or delete posts an UpdateContactsEvent so listeners can
 * reload, then closes the screen. It also joins the base class's idle auto-finish timer.
 */
package com.tc.sipintercom.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityAddBuddyBinding;
import com.tc.sipintercom.greendao.ContactsModelDao;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.model.event.UpdateContactsEvent;
import com.tc.sipintercom.utils.CommonUtils;
import com.tc.sipintercom.utils.Constants;

import org.greenrobot.eventbus.EventBus;

public class AddBuddyActivity extends BaseActivity<ActivityAddBuddyBinding> implements BaseActivity.AutoFinishActivityListener {

    /**
     * -1 marks add mode; any other value is the primary key of the contact being edited.
     */
    private Long tempId = -1L;
    private ContactsModelDao contactsModelDao;
    private ContactsModel tempContactsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLongExtra returns a primitive, so tempId is never null and falls back to -1 when the
        // extra is missing.
        tempId = getIntent().getLongExtra("Id", -1L);
        dataBind.title.setVisibility(View.VISIBLE);
        dataBind.completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateContactsModel();
            }
        });

        dataBind.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The delete button is hidden in add mode, so this key comes from an existing
                    // row. Any exception is reported in the toast and the screen stays open.
                    contactsModelDao.deleteByKey(tempId);
                    EventBus.getDefault().post(new UpdateContactsEvent());
                    showToast(getString(R.string.delete_success));
                    finish();
                } catch (Exception e) {
                    showToast(getString(R.string.delete_failed) + e.getMessage());
                }
            }
        });

        dataBind.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The DAO must be set before setViewContent and before any click handler runs. The
        // listeners above only fire later, after onCreate returns.
        contactsModelDao = App.getDaoSession().getContactsModelDao();
        // tempId is a Long, which is unboxed for this comparison with -1.
        if (tempId != -1) {
            setViewContent();
            dataBind.title.setText(R.string.edit_contact);
        } else {
            dataBind.deleteBtn.setVisibility(View.GONE);
            dataBind.host.setText(Constants.Host);
            dataBind.port.setText(Constants.Port);
        }
        addAutoFinishActivityListener(this);
    }

    private void setViewContent() {
        // Keeps the loaded entity so that updateContactsModel can change and update the same row
        // instead of inserting a new one.
        tempContactsModel = contactsModelDao.load(tempId);
        dataBind.username.setText(tempContactsModel.getName());
        dataBind.num.setText(tempContactsModel.getNum());
        dataBind.host.setText(tempContactsModel.getHost());
        // Contacts store the port as text, so no number conversion is needed here.
        dataBind.port.setText(tempContactsModel.getPort());
    }

    private void updateContactsModel() {
        String username = dataBind.username.getText().toString();
        String num = dataBind.num.getText().toString();
        String host = dataBind.host.getText().toString();
        String port = dataBind.port.getText().toString();

        // All four fields must pass their checks before any database write; otherwise only an
        // input-error toast is shown.
        if (CommonUtils.checkUsername(username)
                && CommonUtils.checkNum(num)
                && CommonUtils.checkHost(host)
                && CommonUtils.checkPort(port)) {
            if (tempId == -1) {
                // A null id lets greenDAO assign the key on insert. Note that this constructor
                // takes the port before the host.
                ContactsModel model = new ContactsModel(null, username, num, port, host);
                contactsModelDao.insert(model);
            } else {
                tempContactsModel.setName(username);
                tempContactsModel.setNum(num);
                tempContactsModel.setHost(host);
                tempContactsModel.setPort(port);
                contactsModelDao.update(tempContactsModel);
            }
            // Reached only after the insert or update has returned, so listeners reload data that
            // already holds the change.
            EventBus.getDefault().post(new UpdateContactsEvent());
            showToast(getString(R.string.update_success));
            finish();
        } else {
            showToast(getString(R.string.input_error));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first and stops the base timer thread before this listener is
        // removed.
        removeAutoFinishActivityListener(this);
    }

    @Override
    public void autoFinish() {
        // Called from the timer thread, so finish is posted to the UI thread.
        runOnUiThread(() -> {
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_buddy;
    }
}
