/*
 * Walks the door station's unlock-password flow with the DoorScreens helpers, which click, type,
 * pick a resident and follow each started screen: unlock-methods menu, password list, then the add
 * screen. Setup stores one resident. The single test checks three things in turn: the add screen
 * refuses an empty password, it refuses a confirmation that differs, and it then saves the
 * password under that resident and shows the new row in the list.
 */
package com.tc.sipintercom.ui.activity.doormachine.unlock;

import static com.tc.sipintercom.ui.activity.doormachine.DoorScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.model.PasswordModel;
import com.tc.sipintercom.ui.activity.doormachine.UnlockMethodListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Unlock passwords: the list and adding one for a resident, from the unlock-methods menu. */
@RunWith(RobolectricTestRunner.class)
public class AddUnlockPasswordActivityTest {

    private ContactsModel alice;

    @Before
    public void setUp() {
        reset();
        // The id is null so the DAO assigns one on insert; the saved password is later loaded by
        // that same id, so the password row shares the resident's key.
        alice = new ContactsModel(null, "Alice", "3101", "5060", "127.0.0.1");
        App.getDaoSession().getContactsModelDao().insert(alice);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void savesThePasswordForTheChosenResidentAndRefusesEmptyOrMismatched() throws Exception {
        UnlockMethodListActivity methods = unlockMethods();
        click(methods, R.id.password_manager);
        PasswordListActivity list = next(methods, PasswordListActivity.class);
        click(list, R.id.menu_btn);
        AddUnlockPasswordActivity add = next(list, AddUnlockPasswordActivity.class);
        click(add, R.id.username);
        // Position 0 is Alice, the only stored resident, and the username field must then show her
        // name.
        pickResident(add, 0);
        assertEquals("Alice", ((TextView) add.findViewById(R.id.username)).getText().toString());

        click(add, R.id.complete_btn);
        assertEquals(add.getString(R.string.pls_enter_password), ShadowToast.getTextOfLatestToast());
        type(add, R.id.password, "2468");
        type(add, R.id.re_password, "2486");
        // 2468 and 2486 differ in their last two digits, so the screen shows the mismatch toast,
        // stores no row and stays open.
        click(add, R.id.complete_btn);
        assertEquals(add.getString(R.string.diff_password), ShadowToast.getTextOfLatestToast());
        assertEquals(0, App.getDaoSession().getPasswordModelDao().count());
        assertFalse(add.isFinishing());

        // Once both fields hold 2468 the save goes through: the row holds the password and Alice's
        // number 3101, the screen finishes and the list's first row shows that room number.
        type(add, R.id.re_password, "2468");
        click(add, R.id.complete_btn);
        PasswordModel saved = App.getDaoSession().getPasswordModelDao().load(alice.getId());
        assertEquals("2468", saved.getPassword());
        assertEquals("3101", saved.getContactsNum());
        assertTrue(add.isFinishing());
        assertEquals("3101", ((TextView) row(list, R.id.recycler_view, 0).findViewById(R.id.room_num)).getText().toString());
    }
}
