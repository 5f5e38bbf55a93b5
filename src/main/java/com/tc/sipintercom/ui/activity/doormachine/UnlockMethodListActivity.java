/*
 * Menu of unlock-method settings. One click listener set on the layout binding branches on the
 * clicked view's id and opens the face list, face authentication, card list, password list or
 * project password screen.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import android.os.Bundle;
import android.view.View;

import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityUnlockMethodListBinding;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.ui.activity.ProjectPasswordSettingsActivity;
import com.tc.sipintercom.ui.activity.doormachine.card.CardListActivity;
import com.tc.sipintercom.ui.activity.doormachine.unlock.FaceAuthActivity;
import com.tc.sipintercom.ui.activity.doormachine.unlock.FaceListActivity;
import com.tc.sipintercom.ui.activity.doormachine.unlock.PasswordListActivity;

public class UnlockMethodListActivity extends BaseToolbarActivity<ActivityUnlockMethodListBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainTitle(getString(R.string.unlock_settings));
        // The binding hands this one listener to every button, so each button must have one of the
        // ids handled below.
        dataBind.setOnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching on R.id values needs them to be compile-time constants; an id not
                // listed here matches no case and the click does nothing.
                switch (v.getId()) {
                    case R.id.face_manager:
                        toActivity(FaceListActivity.class);
                        break;
                    case R.id.face_auth:
                        toActivity(FaceAuthActivity.class);
                        break;
                    case R.id.card_manager:
                        toActivity(CardListActivity.class);
                        break;
                    case R.id.password_manager:
                        toActivity(PasswordListActivity.class);
                        break;
                    case R.id.project_password_btn:
                        toActivity(ProjectPasswordSettingsActivity.class);
                        break;
                };
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_method_list;
    }
}
