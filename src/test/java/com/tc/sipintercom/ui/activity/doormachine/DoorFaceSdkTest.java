/*
 * Covers the door station's face recognition when the face SDK refuses to start. LoginActivity
 * starts TC5000DXL4HardwareService, and the test runs that service and polls until it stores a
 * hardware code. It then checks the SDK's init result. HomeActivity's face fragment must show the
 * uninitialised icon and refuse detection. A second test lays out AboutActivity's list and reads
 * the face SDK version row and the album size row.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tc.sipintercom.R;
import com.tc.sipintercom.ui.activity.TC5000DXL4HardwareService;
import com.tc.sipintercom.ui.fragment.QuavovikFaceDetectFragment;
import com.tc.sipintercom.utils.face.FaceIdentifyPersistent;
import com.tc.siplibrary.core.SharedPreferencesHelper;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The face SDK at the door station: its start-up is refused (no licensed SDK on this chip) and the
 * screens show that state.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorFaceSdkTest {

    @Test
    public void doorStartRefusesFaceSdkAndHomeShowsItUninitialised() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The login screen's first started service is the hardware service; its intent is reused
        // to build that service.
        Intent service = shadowOf(login.get()).getNextStartedService();
        assertEquals(TC5000DXL4HardwareService.class.getName(), service.getComponent().getClassName());

        // The service starts the face SDK 3 s after its creation, then stores the hardware code.
        Robolectric.buildService(TC5000DXL4HardwareService.class, service).create().startCommand(0, 1);
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(login.get());
        // Polls in real time for up to ten seconds, running queued main-looper work and sleeping
        // 20 ms between checks, until the hardware code is stored.
        long end = System.currentTimeMillis() + 10_000;
        while (TextUtils.isEmpty(prefs.getHardwareCode()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(TextUtils.isEmpty(prefs.getHardwareCode()));
        // Refused at the chip check (-888) before any licence activation.
        assertTrue(FaceIdentifyPersistent.get().getInitErrorResult().startsWith("-888|"));
        assertFalse(FaceIdentifyPersistent.get().isInitedSDK());

        // Built only after the init attempt has finished, so the screen opens on the failed state.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The fragment in the video container must be the face-detect one and already resumed.
        Fragment fragment = home.get().getSupportFragmentManager().findFragmentById(R.id.video_surface_container);
        try {
            assertTrue(fragment instanceof QuavovikFaceDetectFragment && fragment.isResumed());
            ImageView faceIcon = home.get().findViewById(R.id.face_recognize_status_img);
            assertEquals(R.drawable.ic_face_uninited, shadowOf(faceIcon.getDrawable()).getCreatedFromResId());

            // After the 3 s resume cool-down the face key asks for detection, which is refused.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            home.get().findViewById(R.id.num_face).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The refusal shows as the literal toast text unbind, not as a string resource.
            assertEquals("unbind", ShadowToast.getTextOfLatestToast());
            assertFalse(((QuavovikFaceDetectFragment) fragment).getFaceIdentifyViewHelper().isInFacePreview());
        } finally {
            // Pausing and stopping before destroy takes each activity down its lifecycle in order.
            home.pause().stop().destroy();
            login.pause().stop().destroy();
            // The fragment stays subscribed after its host is gone; drop it so later tests don't see it.
            if (EventBus.getDefault().isRegistered(fragment)) {
                EventBus.getDefault().unregister(fragment);
            }
        }
    }

    @Test
    public void aboutShowsFaceSdkVersionAndAlbumSizeFromStandIn() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView list = about.findViewById(R.id.about_recycler_view);
        // RecyclerView creates view holders only after measure and layout; an exact 480 by 2000
        // pixel size lays out rows 4 and 5 for the lookups below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(about.getString(R.string.face_sdk_version), rowText(list, 4, R.id.title));
        // The content is compared with a fixed literal, not with a string resource.
        assertEquals("V3.0  已授权-正式", rowText(list, 4, R.id.content));
        assertEquals(about.getString(R.string.face_register_count), rowText(list, 5, R.id.title));
        // The album of the unlicensed SDK is never initialised and answers -1.
        assertEquals("-1", rowText(list, 5, R.id.content));
    }

    /**
     * Fails if the row at that adapter position is not laid out; otherwise returns the text of the
     * given child view.
     */
    private static String rowText(RecyclerView list, int row, int viewId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        assertNotNull(holder);
        return ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }
}
