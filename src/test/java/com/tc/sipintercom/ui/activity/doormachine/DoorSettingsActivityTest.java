/*
 * Tests for the door's settings menu, reached through DoorScreens by logging in, opening
 * HomeActivity and typing the project password. Each test resets shared statics before it runs and
 * closes every opened screen afterwards. Most clicks are checked only through the intent they
 * start, read by assertStarted. The About screen is the only destination actually built, so that
 * its device-info rows can be read.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import static com.tc.sipintercom.ui.activity.doormachine.DoorScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tc.sipintercom.R;
import com.tc.sipintercom.ui.activity.ProjectPasswordSettingsActivity;
import com.tc.sipintercom.ui.activity.doormachine.card.CardListActivity;
import com.tc.sipintercom.ui.activity.doormachine.contacts.ContactsListActivity;
import com.tc.sipintercom.ui.activity.doormachine.unlock.FaceAuthActivity;
import com.tc.sipintercom.ui.activity.doormachine.unlock.FaceListActivity;
import com.tc.sipintercom.ui.activity.doormachine.unlock.PasswordListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The door's settings menu (reached with the project password) and its unlock-methods menu. */
@RunWith(RobolectricTestRunner.class)
public class DoorSettingsActivityTest {

    @Before
    public void setUp() {
        // Clears statics the door screens keep between tests and makes Robolectric media playable.
        reset();
    }

    @After
    public void tearDown() {
        // Destroys every screen DoorScreens built, so none stays registered on the EventBus.
        closeAll();
    }

    @Test
    public void rowsOpenAccountUnlockMethodsResidentsAndAboutWithTheDeviceInfo() throws Exception {
        SettingsActivity settings = settings(home());
        // Row 0 carries the account_settings title, which confirms the row order the clicks below
        // depend on.
        assertEquals(settings.getString(R.string.account_settings), text(row(settings, R.id.recycler_view, 0), R.id.title));
        // assertStarted consumes the next started intent, so each click is checked against its own
        // intent in order.
        clickRow(settings, R.id.recycler_view, 0);
        assertStarted(settings, DoorMachineAccountActivity.class);
        clickRow(settings, R.id.recycler_view, 1);
        assertStarted(settings, UnlockMethodListActivity.class);
        clickRow(settings, R.id.recycler_view, 2);
        assertStarted(settings, ContactsListActivity.class);
        clickRow(settings, R.id.recycler_view, 3);

        // next reads the intent row 3 started, checks that it names AboutActivity and builds that
        // screen from it.
        AboutActivity about = next(settings, AboutActivity.class);
        RecyclerView info = about.findViewById(R.id.about_recycler_view);
        // The About list shows exactly 10 rows.
        assertEquals(10, info.getAdapter().getItemCount());
        assertEquals(about.getString(R.string.model), text(row(about, R.id.about_recycler_view, 0), R.id.title));
        assertEquals("TC-5000D-XL4", text(row(about, R.id.about_recycler_view, 0), R.id.content));
        assertEquals(about.getString(R.string.os_version), text(row(about, R.id.about_recycler_view, 2), R.id.title));
        // The OS version row shows Build.DISPLAY, whatever value the test environment supplies for
        // it.
        assertEquals(android.os.Build.DISPLAY, text(row(about, R.id.about_recycler_view, 2), R.id.content));
    }

    @Test
    public void unlockMethodButtonsOpenFacesCardsPasswordsAndProjectPassword() throws Exception {
        UnlockMethodListActivity methods = unlockMethods();
        click(methods, R.id.face_manager);
        assertStarted(methods, FaceListActivity.class);
        click(methods, R.id.face_auth);
        assertStarted(methods, FaceAuthActivity.class);
        click(methods, R.id.card_manager);
        assertStarted(methods, CardListActivity.class);
        click(methods, R.id.password_manager);
        assertStarted(methods, PasswordListActivity.class);
        click(methods, R.id.project_password_btn);
        assertStarted(methods, ProjectPasswordSettingsActivity.class);
    }

    /**
     * Only reads the started intent and never builds the screen, so nothing is added to
     * DoorScreens' opened list.
     */
    private static void assertStarted(Activity from, Class<?> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
