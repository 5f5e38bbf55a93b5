/*
 * Tests the door's project password screen with the DoorScreens helpers: reset before the test and
 * closeAll after it. The test opens the screen from the unlock-methods menu. It first submits a
 * wrong old password, then mismatched new ones, checking each toast and that the stored password
 * stays 159357 with the screen still open. Finally a correct change stores 2580 and finishes the
 * screen.
 */
package com.tc.sipintercom.ui.activity;

import static com.tc.sipintercom.ui.activity.doormachine.DoorScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tc.sipintercom.R;
import com.tc.sipintercom.ui.activity.doormachine.UnlockMethodListActivity;
import com.tc.siplibrary.core.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The door's project password change, reached from the unlock-methods menu. */
@RunWith(RobolectricTestRunner.class)
public class DoorProjectPasswordSettingsTest {

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void changesOnlyWithTheOldPasswordAndTheNewOneTwice() throws Exception {
        UnlockMethodListActivity methods = unlockMethods();
        click(methods, R.id.project_password_btn);
        ProjectPasswordSettingsActivity screen = next(methods, ProjectPasswordSettingsActivity.class);
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(screen);

        change(screen, "111111", "2580", "2580");
        // With a wrong old password, a matching new pair still fails with incorrect_project_pwd.
        assertEquals(screen.getString(R.string.incorrect_project_pwd), ShadowToast.getTextOfLatestToast());
        change(screen, "159357", "2580", "2581");
        assertEquals(screen.getString(R.string.diff_password), ShadowToast.getTextOfLatestToast());
        assertEquals("159357", prefs.getProjectPassword());
        assertFalse(screen.isFinishing());

        change(screen, "159357", "2580", "2580");
        assertEquals(screen.getString(R.string.modify_project_pwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals("2580", prefs.getProjectPassword());
        assertTrue(screen.isFinishing());
    }

    /**
     * Fills all three fields and taps complete. Each call overwrites the previous entries, so the
     * attempts do not depend on one another.
     */
    private static void change(ProjectPasswordSettingsActivity screen, String old, String pwd, String again) {
        type(screen, R.id.old_project_password, old);
        type(screen, R.id.new_project_password, pwd);
        type(screen, R.id.re_new_project_password, again);
        click(screen, R.id.complete_btn);
    }
}
