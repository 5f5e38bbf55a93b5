/*
 * Exercises the door station's face screens under Robolectric, where face recognition and the
 * licence server both fail as they would without a licence. The list test stores two faces, then
 * deletes one through the confirm dialog. The add test goes through the contact picker and then
 * starts the register screen. There the camera preview is driven by the PreviewingCamera shadow,
 * which publishes the started camera so the test can feed it one blank frame. The licence test
 * routes https through a local MockWebServer proxy that refuses every tunnel. The polling helpers
 * waitFor and waitForToast let work from background threads reach the main looper before the
 * asserts run.
 */
package com.tc.sipintercom.ui.activity.doormachine.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.entity.FaceData;
import com.tc.sipintercom.greendao.FaceDataDao;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.ui.activity.doormachine.ChooseContactsActivity;
import com.tc.siplibrary.core.SharedPreferencesHelper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The door station's face screens: face list, adding a face, the face licence screen. No licensed
 * face SDK and no licence server can be had here.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceScreensTest {

    @Test
    public void faceListListsStoredFacesAndDeletesOneFromDatabaseAndAlbum() {
        // Two faces with fixed ids 11 and 12; the list shows them in that order, so position 0 is
        // Alice's.
        FaceDataDao dao = App.getDaoSession().getFaceDataDao();
        dao.insert(new FaceData(11, "4001", "Alice", null, null, 2, "4001.jpeg"));
        dao.insert(new FaceData(12, "4002", "Bob", null, null, 2, "4002.jpeg"));

        FaceListActivity screen = Robolectric.buildActivity(FaceListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("4001", ((TextView) first.findViewById(R.id.sip_number)).getText().toString());
        assertEquals("Alice", ((TextView) first.findViewById(R.id.name)).getText().toString());

        first.findViewById(R.id.face_delete_icon).performClick();
        // Logs are cleared just before the delete is confirmed, so the face-recognition log
        // checked below can only come from this delete.
        ShadowLog.clear();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm button's work reaches the database and adapter only after the main looper
        // runs its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();

        List<FaceData> left = dao.loadAll();
        assertEquals(1, left.size());
        assertEquals("4002", left.get(0).getHouseId());
        assertEquals(1, list.getAdapter().getItemCount());
        // The delete went to the face album, which (unlicensed) is not initialised and refuses.
        assertFalse(ShadowLog.getLogsForTag("RSFaceRecognitionImp").isEmpty());
    }

    @Test
    @Config(shadows = FaceScreensTest.PreviewingCamera.class)
    public void addFaceOpensRegisterPreviewWhichRegistersNoFace() throws Exception {
        // The only stored contact, so it is the picker's first row; its number 4001 becomes the
        // register screen's userId.
        ContactsModel resident = new ContactsModel();
        resident.setName("Alice");
        resident.setNum("4001");
        App.getDaoSession().getContactsModelDao().insert(resident);

        // Choose the resident in the contact picker, then enter the face's name.
        FaceAddActivity add = Robolectric.buildActivity(FaceAddActivity.class).setup().get();
        add.findViewById(R.id.username).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        // The picker is built from the exact intent the add screen started, and its result is
        // handed back through receiveResult on that same intent, so the add screen matches it to
        // its own request.
        ChooseContactsActivity chooser = Robolectric.buildActivity(ChooseContactsActivity.class, pick).setup().get();
        RecyclerView contacts = chooser.findViewById(R.id.recycler_view);
        layOut(contacts);
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(add).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("Alice", ((TextView) add.findViewById(R.id.username)).getText().toString());
        ((TextView) add.findViewById(R.id.face_username)).setText("Alice front");
        add.findViewById(R.id.to_add_face).performClick();
        Intent register = shadowOf(add).getNextStartedActivity();
        assertEquals(CameraRegisterFaceActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("4001", register.getStringExtra("userId"));

        // The register screen opens the camera preview once its surface is there and checks each frame.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        // The field is static and survives between tests, so it is cleared before waiting for this
        // screen's camera.
        PreviewingCamera.camera = null;
        ActivityController<CameraRegisterFaceActivity> controller = Robolectric.buildActivity(CameraRegisterFaceActivity.class, register).setup();
        CameraRegisterFaceActivity screen = controller.get();
        try {
            // Lets main-looper tasks due within the next second run, so the screen's delayed setup
            // is done before its views are searched.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TextureView preview = findTextureView(screen.findViewById(R.id.face_recog_content_layout));
            // Robolectric makes no real surface, so the listener is called by hand with a 1280x720
            // texture to start the camera.
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1280, 720);
            // The camera may be opened off the main thread, so the test polls for up to ten
            // seconds until a preview has started.
            assertTrue(waitFor(() -> PreviewingCamera.camera != null));
            Camera.Size size = PreviewingCamera.camera.getParameters().getPreviewSize();
            // A preview frame in the default NV21 format is width*height*3/2 bytes, a full-size
            // luma plane plus half as much chroma; 640x480 would give 460800 zero bytes, which
            // holds no face.
            shadowOf(PreviewingCamera.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            shadowOf(Looper.getMainLooper()).idle();

            // The unlicensed tracker finds no face: the screen says so and registers nothing.
            assertEquals("没有检测到人脸", ((TextView) screen.findViewById(R.id.register_hint_text_view)).getText().toString());
            assertFalse(screen.isFinishing());
            assertEquals(0, App.getDaoSession().getFaceDataDao().count());
        } finally {
            // Runs even when an assert fails, so the register screen always goes through pause,
            // stop and destroy.
            controller.pause().stop().destroy();
        }

        // Had the register screen returned a face, it would be stored under the resident's number.
        Intent registered = new Intent().putExtra(CameraRegisterFaceActivity.RESULT_DATA_FACE_ID, 21)
                .putExtra(CameraRegisterFaceActivity.RESULT_DATA_IMAGE_URL, "4001.jpeg");
        // Face id 21 and image 4001.jpeg are delivered as if registration had succeeded; the
        // stored row then takes the picked resident's number and the face name typed earlier.
        shadowOf(add).receiveResult(register, CameraRegisterFaceActivity.RESULT_CODE_REGISTER_FACE_TEMP_SUCESS, registered);
        FaceData stored = App.getDaoSession().getFaceDataDao().loadAll().get(0);
        assertEquals("4001", stored.getHouseId());
        assertEquals("Alice front", stored.getName());
    }

    @Test
    public void faceAuthRequestsEndInFailureWhenTheLicenceServerRefuses() throws Exception {
        // The licence server can't be had: a loopback proxy (the platform's https proxy setting)
        // refuses every tunnel to it.
        MockWebServer proxy = new MockWebServer();
        // Every request, the CONNECT for an https tunnel included, is answered with 403, so no
        // licence call gets past the proxy.
        proxy.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(403);
            }
        });
        proxy.start();
        // The standard https.proxyHost and https.proxyPort properties make the JVM's default proxy
        // selector send https traffic to the mock server.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getPort()));
        try {
            FaceAuthActivity screen = Robolectric.buildActivity(FaceAuthActivity.class).setup().get();
            SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(screen);
            prefs.setHardwareCode("D1B6CD8A174A826F");

            screen.findViewById(R.id.get_device_id).performClick();
            assertTrue(waitForToast(screen.getString(R.string.get_device_id_num_failed)));
            // The failed request leaves no device number; one is stored by hand so the
            // authorisation steps below have one.
            assertNull(prefs.getDeviceNo());
            // The first recorded request is the tunnel to the licence host on port 443, which
            // proves the device-id call went through the proxy.
            assertEquals("CONNECT iot.intercom.example:443 HTTP/1.1", proxy.takeRequest().getRequestLine());

            prefs.setDeviceNo("4000");
            TextView code = screen.findViewById(R.id.face_auth_code);
            code.setText("1234567");
            screen.findViewById(R.id.auth).performClick();
            // Seven digits are refused on the screen itself with the incomplete toast, and no
            // request is sent; the eight-digit code below goes to the network.
            assertEquals(screen.getString(R.string.authorization_incomplete), ShadowToast.getTextOfLatestToast());
            code.setText("12345678");
            screen.findViewById(R.id.auth).performClick();
            assertTrue(waitForToast(screen.getString(R.string.network_wrong)));

            // Clears the earlier network_wrong toast, so the wait below can pass only on the toast
            // from the check.
            ShadowToast.reset();
            screen.findViewById(R.id.check_auth).performClick();
            assertTrue(waitForToast(screen.getString(R.string.network_wrong)));
            // Three tunnels were refused, one each for the device-id, the eight-digit auth and the
            // check; the seven-digit attempt sent none.
            assertEquals(3, proxy.getRequestCount());
            assertFalse(prefs.getQuavoVikAuth());
        } finally {
            // Cleared in finally so later tests in the same JVM do not send https traffic to a
            // stopped proxy.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            proxy.shutdown();
        }
    }

    /**
     * Remembers the camera whose preview started, so a test can hand it a frame. A real camera
     * also reports the parameters the app prints when it opens one.
     */
    @Implements(Camera.class)
    public static class PreviewingCamera extends ShadowCamera {
        /**
         * Volatile because the preview may start on another thread while waitFor reads the field
         * on the test thread.
         */
        static volatile Camera camera;
        /**
         * The Camera instance this shadow belongs to, injected by Robolectric.
         */
        @RealObject private Camera real;

        @Override
        @Implementation
        protected void startPreview() {
            super.startPreview();
            // Published only after the base shadow has started the preview, so a test that sees it
            // can invoke its preview callback.
            camera = real;
        }

        @Override
        @Implementation
        protected Camera.Parameters getParameters() {
            // Each key is stored under its raw name, as in a device's parameter string; JPEG
            // quality goes through its typed setter.
            Camera.Parameters parameters = super.getParameters();
            parameters.setJpegQuality(90);
            parameters.set("focal-length", "4.0");
            parameters.set("focus-mode", "fixed");
            parameters.set("focus-mode-values", "fixed");
            parameters.set("horizontal-view-angle", "60");
            parameters.set("vertical-view-angle", "45");
            return parameters;
        }
    }

    /**
     * Robolectric runs no layout pass here, so the list is measured exactly to 480x800 and laid
     * out; only then do findViewHolderForAdapterPosition calls return holders.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Depth-first search in child order; it returns the first TextureView found, or null when the
     * tree has none.
     */
    private static TextureView findTextureView(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView found = findTextureView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean waitForToast(String text) throws InterruptedException {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Polls for up to 10000 ms, running the main looper and then sleeping 20 ms, so results posted
     * from background threads get handled. The final check is returned, so a condition that turns
     * true at the deadline still counts. A condition already true returns at once without idling.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
