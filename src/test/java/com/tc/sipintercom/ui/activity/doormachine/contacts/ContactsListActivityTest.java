/*
 * Tests for the residents list, reached from settings row 2, and for EditContactsActivity, reached
 * from the list's menu button. Each test inserts Alice (3101) and Bob (3202). Deleting a resident
 * through the row icon and the confirm dialog must remove that resident's cards and faces as well.
 * Adding a resident must refuse a number already in use, and a new resident must not take a
 * deleted resident's id, since passwords are stored by resident id.
 */
package com.tc.sipintercom.ui.activity.doormachine.contacts;

import static com.tc.sipintercom.ui.activity.doormachine.DoorScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.entity.FaceData;
import com.tc.sipintercom.greendao.DaoSession;
import com.tc.sipintercom.model.CardModel;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.model.PasswordModel;
import com.tc.sipintercom.ui.activity.doormachine.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Residents: the list (with delete) and adding one, from the settings menu. */
@RunWith(RobolectricTestRunner.class)
public class ContactsListActivityTest {

    private DaoSession db;
    private ContactsModel alice, bob;

    @Before
    public void setUp() {
        reset();
        db = App.getDaoSession();
        // The null ids let the DAO assign them on insert, and the tests read them back from the
        // same objects.
        alice = new ContactsModel(null, "Alice", "3101", "5060", "127.0.0.1");
        bob = new ContactsModel(null, "Bob", "3202", "5060", "127.0.0.1");
        db.getContactsModelDao().insert(alice);
        db.getContactsModelDao().insert(bob);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void listsResidentsAndDeletesOneWithItsCardsAndFaces() throws Exception {
        for (ContactsModel resident : new ContactsModel[]{alice, bob}) {
            // Each resident gets one card and one face keyed by that resident's number.
            db.getCardModelDao().insert(new CardModel(null, "card" + resident.getNum(), resident.getName(), resident.getNum(), resident.getId(), 0, true));
            db.getFaceDataDao().insert(new FaceData(1, resident.getNum(), resident.getName(), "", "", 2, ""));
        }
        ContactsListActivity list = residents();
        // Rows are labelled number-name, in insertion order.
        assertEquals("3101-Alice", name(list, 0));
        assertEquals("3202-Bob", name(list, 1));

        // The delete icon only opens a confirm dialog; nothing is removed until its positive
        // button is clicked.
        row(list, R.id.recycler_view, 0).findViewById(R.id.delete_icon).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Deleting Alice also removes her card and face, and Bob's one card and face remain.
        assertNull(db.getContactsModelDao().load(alice.getId()));
        assertEquals("3202", db.getCardModelDao().loadAll().get(0).getContactsNum());
        assertEquals(1, db.getCardModelDao().count());
        assertEquals("3202", db.getFaceDataDao().loadAll().get(0).getHouseId());
        assertEquals(1, db.getFaceDataDao().count());
        // The list refreshes, so Bob moves up to row 0.
        assertEquals("3202-Bob", name(list, 0));
    }

    @Test
    public void addsAResidentAndRefusesADuplicateNumber() throws Exception {
        ContactsListActivity list = residents();
        EditContactsActivity edit = add(list, "Carol", "3303");
        // A valid entry closes the edit screen and appears as the third row.
        assertTrue(edit.isFinishing());
        assertEquals("Carol", db.getContactsModelDao().queryBuilder()
                .where(com.tc.sipintercom.greendao.ContactsModelDao.Properties.Num.eq("3303")).unique().getName());
        assertEquals("3303-Carol", name(list, 2));

        // 3101 already belongs to Alice, so this entry must be refused.
        edit = add(list, "Dave", "3101");
        assertEquals(edit.getString(R.string.sip_num_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The refused entry is not stored: the count stays at the original two plus Carol.
        assertEquals(3, db.getContactsModelDao().count());
    }

    @Test
    public void aNewResidentNeverTakesADeletedResidentsIdOrPassword() throws Exception {
        ContactsListActivity list = residents();
        add(list, "Carol", "3303");
        ContactsModel carol = resident("3303");
        // The password is stored under Carol's id, so a new resident reusing that id would inherit
        // it.
        db.getPasswordModelDao().insert(new PasswordModel(carol.getId(), "7777", "3303", 0, true));
        row(list, R.id.recycler_view, 2).findViewById(R.id.delete_icon).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        add(list, "Dave", "3404");
        ContactsModel dave = resident("3404");
        // Dave's id is higher than Carol's, so the deleted id is not reused and no password is
        // loaded for Dave.
        assertTrue(dave.getId() > carol.getId());
        assertNull(db.getPasswordModelDao().load(dave.getId()));
    }

    /**
     * Looks a resident up by number; unique() expects at most one match.
     */
    private ContactsModel resident(String num) {
        return db.getContactsModelDao().queryBuilder()
                .where(com.tc.sipintercom.greendao.ContactsModelDao.Properties.Num.eq(num)).unique();
    }

    private static ContactsListActivity residents() throws Exception {
        SettingsActivity settings = settings(home());
        clickRow(settings, R.id.recycler_view, 2);
        return next(settings, ContactsListActivity.class);
    }

    /**
     * Fills the add form with the local server and port 5060 and saves, returning the edit screen
     * so the caller can check whether it finished.
     */
    private static EditContactsActivity add(ContactsListActivity list, String name, String num) {
        click(list, R.id.menu_btn);
        EditContactsActivity edit = next(list, EditContactsActivity.class);
        type(edit, R.id.username, name);
        type(edit, R.id.num, num);
        type(edit, R.id.host, "127.0.0.1");
        type(edit, R.id.port, "5060");
        click(edit, R.id.complete_btn);
        return edit;
    }

    private static String name(ContactsListActivity list, int position) {
        return ((TextView) row(list, R.id.recycler_view, position).findViewById(R.id.user_name_text)).getText().toString();
    }
}
