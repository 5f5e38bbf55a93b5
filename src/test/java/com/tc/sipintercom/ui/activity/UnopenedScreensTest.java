/*
 * Checks that three activities nothing in the app opens can still start from explicit intents.
 * Each must resolve through the package manager. MainActivity must show the logged-in account, and
 * DoorBellActivity must open over the lock screen with the screen turned on. TalkFragment must fit
 * into HomeActivity's container and get its view attached. Screens are built through the
 * IndoorScreens rule.
 */
package com.tc.sipintercom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import com.tc.sipintercom.IndoorScreens;
import com.tc.sipintercom.R;
import com.tc.sipintercom.ui.fragment.TalkFragment;
import com.tc.sipintercom.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Screens no code of the program opens: declared in the manifest, they open when their intent
 * comes (LocalSettingsActivity is opened by the dial code, see DialPadTest).
 */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {

    @Rule
    public final IndoorScreens screens = new IndoorScreens();

    @Test
    public void screensNothingOpensStartFromTheirIntents() {
        for (Class<?> type : new Class<?>[]{MainActivity.class, DoorBellActivity.class, LocalSettingsActivity.class}) {
            // resolveActivity returns null when the manifest has no matching entry, and the loop
            // then fails with that class's name.
            assertNotNull(type.getSimpleName() + " not declared", RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent(type), 0));
        }

        MainActivity main = screens.start(MainActivity.class, intent(MainActivity.class)).get();
        // The status label is the logged-in prefix string followed directly by the static account
        // id, with no separator.
        assertEquals(main.getString(R.string.logged_in_account) + Constants.SipAccountID,
                ((TextView) main.findViewById(R.id.login_status)).getText().toString());

        // The door bell rings (TCAudioManager, from R.raw) over the lock screen.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DoorBellActivity bell = screens.start(DoorBellActivity.class, intent(DoorBellActivity.class)).get();
        assertFalse(bell.isFinishing());
        // Masking with both flags checks that each is set while ignoring any other window flags.
        int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        assertEquals(flags, bell.getWindow().getAttributes().flags & flags);

        HomeActivity home = screens.home(new Intent()).get();
        TalkFragment talk = new TalkFragment();
        // commitNow attaches the fragment synchronously, so its binding and view can be checked
        // right away.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, talk).commitNow();
        assertNotNull(talk.dataBind);
        assertTrue(talk.getView().isAttachedToWindow());
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
}
