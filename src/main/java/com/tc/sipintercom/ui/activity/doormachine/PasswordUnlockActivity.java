/*
 * Number keypad with two modes, chosen by the "contactsId" extra. Without a contact (-1), the
 * typed text is returned to the caller as the "password" extra with result code 200. With a
 * contact, the text is compared with that contact's stored PasswordModel. A match plays a chime
 * and closes the screen; otherwise a toast reports a wrong password or a missing password record.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityPasswordUnlockBinding;
import com.tc.sipintercom.model.PasswordModel;
import com.tc.sipintercom.ui.activity.BaseActivity;
import com.tc.sipintercom.utils.MediaUtils;

public class PasswordUnlockActivity extends BaseActivity<ActivityPasswordUnlockBinding> {

    /**
     * -1 means no contact was passed in, which switches the screen to returning the typed text.
     */
    private Long contactsId = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLongExtra returns -1 when the extra is absent; comparing the boxed Long with the
        // literal -1L unboxes it, so the check compares values.
        contactsId = getIntent().getLongExtra("contactsId",-1L);
        if (contactsId == -1L) {
            dataBind.edtPassword.setHint(R.string.pls_enter_project_password);
        }
        // A single listener serves every key and branches on the view id: digits append, delete
        // removes one character, confirm checks the input, and close finishes without a result.
        dataBind.setOnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn1) {
                    inputNumber("1");
                } else if (id == R.id.btn2) {
                    inputNumber("2");
                } else if (id == R.id.btn3) {
                    inputNumber("3");
                } else if (id == R.id.btn4) {
                    inputNumber("4");
                } else if (id == R.id.btn5) {
                    inputNumber("5");
                } else if (id == R.id.btn6) {
                    inputNumber("6");
                } else if (id == R.id.btn7) {
                    inputNumber("7");
                } else if (id == R.id.btn8) {
                    inputNumber("8");
                } else if (id == R.id.btn9) {
                    inputNumber("9");
                } else if (id == R.id.btn0) {
                    inputNumber("0");
                } else if (id == R.id.btnDelete) {
                    deleteNumber();
                } else if (id == R.id.btnConfirm) {
                    confirm();
                } else if (id == R.id.imvClose) {
                    finish();
                }
            }
        });
    }

    private void confirm(){
        String password = dataBind.edtPassword.getText().toString();
        // Empty input is refused in both modes before any lookup or result.
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.pls_enter_password));
        } else  {
            if(contactsId == -1L) {
                Intent intent = new Intent();
                intent.putExtra("password", password);
                setResult(200, intent);
                finish();
            }else {
                // Loads by primary key; the result is null when that contact has no password row.
                PasswordModel model = App.getDaoSession().getPasswordModelDao().load(contactsId);
                if (model != null) {
                    // Requires an exact string match, e.g. stored "1234" and typed "12345" fail.
                    if (model.getPassword().equals(password)) {
                        MediaUtils.get(this).playMedia(R.raw.dingdong);
                        finish();
                    } else {
                        showToast(getString(R.string.wrong_password));
                    }
                } else {
                    showToast(getString(R.string.resident_not_add_unlock_password_yet));
                }
            }
        }
    }

    private void inputNumber(String num){
        // append always adds at the end of the text, wherever the cursor is.
        dataBind.edtPassword.append(num);
    }

    private void deleteNumber(){
        String pwd = dataBind.edtPassword.getText().toString();
        // Does nothing when the field is empty; otherwise drops the last character, so "123"
        // becomes "12".
        if(pwd.length() > 0){
            dataBind.edtPassword.setText(pwd.substring(0,pwd.length()-1));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_unlock;
    }
}
