/*
 * Lets the user change the stored project password after confirming the current one. The complete
 * button validates in order: old password not empty, new password not empty, confirmation
 * matching. It then compares the old password with the value in SharedPreferencesHelper. Each
 * failed check shows a toast and leaves the screen open. Only a full pass saves the new password
 * and finishes.
 */
package com.tc.sipintercom.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityProjectPasswordSettingsBinding;
import com.tc.siplibrary.core.SharedPreferencesHelper;

public class ProjectPasswordSettingsActivity extends BaseToolbarActivity<ActivityProjectPasswordSettingsBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMainTitle(getString(R.string.set_project_password));

        dataBind.completeBtn.setOnClickListener(v -> {
            String oldPwd = dataBind.oldProjectPassword.getText().toString();
            String newPwd = dataBind.newProjectPassword.getText().toString();
            String newPwd2 = dataBind.reNewProjectPassword.getText().toString();
            if (TextUtils.isEmpty(oldPwd)) {
                showToast(getString(R.string.the_original_password_cannot_be_empty));
                return;
            }
            if (TextUtils.isEmpty(newPwd)) {
                showToast(getString(R.string.the_new_password_cannot_be_empty));
                return;
            }
            // An empty or differing confirmation is rejected; for example "1234" against "1243"
            // shows diff_password.
            if (TextUtils.isEmpty(newPwd2) || !newPwd.equals(newPwd2)) {
                showToast(R.string.diff_password);
                return;
            }
            // The stored password must be non-null here, since equals is called on it.
            String projectPasswordStr = SharedPreferencesHelper.getInstance(ProjectPasswordSettingsActivity.this).getProjectPassword();
            if (!projectPasswordStr.equals(oldPwd)) {
                showToast(getString(R.string.incorrect_project_pwd));
                return;
            }
            SharedPreferencesHelper.getInstance(ProjectPasswordSettingsActivity.this).setProjectPassword(newPwd);
            showToast(getString(R.string.modify_project_pwd_success));
            // Finishing only on success keeps the entered text available for correction after any
            // rejected step.
            this.finish();
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_project_password_settings;
    }
}
