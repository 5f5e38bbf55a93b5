/*
 * Lets the user pick a resident and enter a name, then capture a face, and saves the captured face
 * as a FaceData row in the local database. Tapping the resident field starts
 * ChooseContactsActivity with request code 1, and its result fills the contact fields and shows
 * the chosen name. Tapping the add button checks both text fields, then starts
 * CameraRegisterFaceActivity with request code 0 and passes the resident number as "userId". Only
 * result code 200 is acted on: for request 0 the row is inserted, UpdateFaceEvent is posted so
 * FaceListActivity reloads, and the screen closes.
 */
package com.tc.sipintercom.ui.activity.doormachine.unlock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityFaceAddBinding;
import com.tc.sipintercom.entity.FaceData;
import com.tc.sipintercom.greendao.FaceDataDao;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.model.event.UpdateFaceEvent;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.ui.activity.doormachine.ChooseContactsActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：添加人脸
 */
public class FaceAddActivity extends BaseToolbarActivity<ActivityFaceAddBinding> {

    /**
     * Set from the chooser result, with 0 when the chooser sends no id.
     */
    private Long contactsId;

    private ContactsModel contactsModel;

    private String contactsName;

    /**
     * Resident number from the chooser; it is null until a contact is chosen. It is sent to the
     * camera screen and saved as the face's house id.
     */
    private String contactsNum;

    private FaceDataDao faceDataDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainTitle(getString(R.string.add_new_face));
        faceDataDao = App.getDaoSession().getFaceDataDao();
        dataBind.toAddFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks stop before the camera opens. The resident check runs first, so with
                // both fields empty only the choose-resident toast shows.
                String username = dataBind.username.getText().toString();
                String faceUsername = dataBind.faceUsername.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    showToast(getString(R.string.pls_choose_resident));
                    return;
                }
                if (TextUtils.isEmpty(faceUsername)) {
                    showToast(getString(R.string.pls_enter_name));
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(FaceAddActivity.this, CameraRegisterFaceActivity.class);
                intent.putExtra("userId", contactsNum);
                startActivityForResult(intent, 0);
            }
        });

        dataBind.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(FaceAddActivity.this, ChooseContactsActivity.class);
                intent.putExtra("isCall", false);
                // Request code 1 routes the reply to the contact branch of onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the camera screen, and 200 is the success code. Any other code, such
        // as a cancel, leaves the fields and database unchanged.
        if (requestCode == 0 && resultCode == 200) {
            // A missing face id reads as 0.
            int faceId = data.getIntExtra("RESULT_DATA_FACE_ID", 0);
            String imageUrl = data.getStringExtra("RESULT_DATA_IMAGE_URL");
            FaceData faceData = new FaceData();
            faceData.setFaceId(faceId);
            faceData.setFaceUrl(imageUrl);
            faceData.setName(dataBind.faceUsername.getText().toString());
            // The house id saved is the resident's number, which ContactsListActivity and
            // FaceListAdapter use to find the resident's faces.
            faceData.setHouseId(contactsNum);
            faceDataDao.insert(faceData);
            // Posted after the insert, so a subscriber that reloads from the DAO sees the new row.
            EventBus.getDefault().post(new UpdateFaceEvent());
            showToast(getString(R.string.add_face_success));
            finish();
        } else if (requestCode == 1 && resultCode == 200) {
            if (data == null) {
                showToast(getString(R.string.data_error));
                return;
            } else {
                // 0l is the fallback when the chooser sends no id. Only the name is shown; the
                // number is kept for the camera request and the saved row.
                contactsId = data.getLongExtra("contactsId", 0l);
                contactsName = data.getStringExtra("contactsName");
                contactsNum = data.getStringExtra("contactsNum");
                dataBind.username.setText(contactsName);
            }
        }
    }


}
