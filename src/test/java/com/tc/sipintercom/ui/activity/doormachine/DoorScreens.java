package com.tc.sipintercom.ui.activity.doormachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tc.sipintercom.R;
import com.tc.sipintercom.ui.activity.TC5000DXL4HardwareService;
import com.tc.sipintercom.utils.MediaUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the door station's screens for the door tests as a user would, from the program's start:
 * LoginActivity (account 3000 on the local kamailio) opens HomeActivity; every next screen is
 * built from the intent the previous one started. Not a test.
 */
public class DoorScreens {

    public static final String DOOR_USER = "3000";
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Statics the door screens keep across tests, and sound that Robolectric can play. */
    public static void reset() {
        TC5000DXL4HardwareService.isRegisterCard = false;
        ReflectionHelpers.setStaticField(MediaUtils.class, "mMediaUtils", null);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Destroys every screen opened, so none stays registered on the EventBus. */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the door (typed into LoginActivity) and opens the HomeActivity it starts. */
    public static HomeActivity home() throws InterruptedException {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        LoginActivity login = controller.get();
        type(login, R.id.username, DOOR_USER);
        type(login, R.id.password, "door");
        type(login, R.id.host, "127.0.0.1");
        type(login, R.id.port, "5060");
        click(login, R.id.login);
        for (int wait = 0; wait < 500; wait++) { // 10 s at most
            idle();
            Intent next;
            while ((next = shadowOf(login).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
                    // LoginActivity finished itself; destroyed as Android would, it leaves the EventBus.
                    assertTrue(login.isFinishing());
                    controller.pause().stop().destroy();
                    return build(HomeActivity.class, next);
                }
            }
            Thread.sleep(20);
        }
        controller.pause().stop().destroy();
        throw new AssertionError("the door did not register with the SIP server");
    }

    /** Home -> settings key -> project password typed -> SettingsActivity. */
    public static SettingsActivity settings(HomeActivity home) {
        click(home, R.id.num_settings);
        Intent request = shadowOf(home).getNextStartedActivity();
        PasswordUnlockActivity keypad = build(PasswordUnlockActivity.class, request);
        keys(keypad, "159357");
        click(keypad, R.id.btnConfirm);
        returnResult(home, request, keypad);
        return next(home, SettingsActivity.class);
    }

    public static UnlockMethodListActivity unlockMethods() throws InterruptedException {
        SettingsActivity settings = settings(home());
        clickRow(settings, R.id.recycler_view, 1);
        return next(settings, UnlockMethodListActivity.class);
    }

    /** Opens the screen the activity started last, checking that it is of the expected class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return build(expected, intent);
    }

    /** Gives the caller the result the finished screen set, as Android does. */
    public static void returnResult(Activity caller, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * Opens the resident picker the caller started, taps the row and returns the pick to the
     * caller.
     */
    public static void pickResident(Activity caller, int row) {
        Intent request = shadowOf(caller).getNextStartedActivity();
        ChooseContactsActivity chooser = build(ChooseContactsActivity.class, request);
        clickRow(chooser, R.id.recycler_view, row);
        returnResult(caller, request, chooser);
    }

    public static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the digits on PasswordUnlockActivity's keypad (btn0..btn9). */
    public static void keys(PasswordUnlockActivity keypad, String digits) {
        for (char c : digits.toCharArray()) {
            click(keypad, keypad.getResources().getIdentifier("btn" + c, "id", keypad.getPackageName()));
        }
    }

    public static View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    public static void clickRow(Activity activity, int recyclerId, int position) {
        row(activity, recyclerId, position).performClick();
        idle();
    }

    /** True when the door's chime (R.raw.dingdong, played by MediaUtils) is playing. */
    public static boolean chimePlaying(Activity activity) {
        MediaUtils media = MediaUtils.get(activity);
        MediaPlayer player = ReflectionHelpers.getField(media, "mMediaPlayer");
        return media.getCurrentPlayResourceId() == R.raw.dingdong
                && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }
}
