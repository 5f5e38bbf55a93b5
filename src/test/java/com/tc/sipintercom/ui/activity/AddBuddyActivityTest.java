/*
 * Exercises the contact editor as opened from the home screen's landscape contacts panel.
 * IndoorScreens supplies the steps: build home, click views, follow started activities and reach
 * list rows. The single test takes one contact through add, edit and delete. After each step it
 * checks the toast, that the editor finished, the one record in the DAO and the panel's first row.
 * The small helpers read and type field text and bundle those checks.
 */
package com.tc.sipintercom.ui.activity;

import static com.tc.sipintercom.IndoorScreens.click;
import static com.tc.sipintercom.IndoorScreens.idle;
import static com.tc.sipintercom.IndoorScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tc.sipintercom.App;
import com.tc.sipintercom.IndoorScreens;
import com.tc.sipintercom.R;
import com.tc.sipintercom.model.ContactsModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddBuddyActivityTest {

    @Rule
    public final IndoorScreens screens = new IndoorScreens();

    /**
     * From the landscape contacts panel: add, edit and delete a contact; the panel's list follows
     * each change through UpdateContactsEvent.
     */
    @Test
    @Config(qualifiers = "land")
    public void addsEditsAndDeletesContactAndListFollows() {
        HomeActivity home = screens.home(new Intent()).get();
        // Clicks the two ids in turn: the contacts panel first, then its add button, which starts
        // the editor.
        click(home, R.id.contact_btn, R.id.ic_add_contacts);
        RecyclerView list = home.findViewById(R.id.recycler_view);

        AddBuddyActivity add = screens.follow(home, AddBuddyActivity.class);
        assertEquals(View.GONE, add.findViewById(R.id.delete_btn).getVisibility());
        assertEquals("127.0.0.1", text(add, R.id.host));
        assertEquals("5060", text(add, R.id.port));
        type(add, R.id.username, "Ann");
        type(add, R.id.num, "2002");
        click(add, R.id.complete_btn);
        assertDone(add, R.string.update_success);
        assertStored("Ann", "2002", "127.0.0.1", "5060");
        // The list was fetched from home before the add, and its first row already shows the new
        // name without the panel being reopened.
        assertEquals("Ann", ((TextView) row(list, 0).findViewById(R.id.user_name_text)).getText().toString());

        row(list, 0).performClick();
        AddBuddyActivity edit = screens.follow(home, AddBuddyActivity.class);
        // Tapping a row opens the same editor in edit mode, titled edit_contact and filled with
        // that contact's fields.
        assertEquals(edit.getString(R.string.edit_contact), text(edit, R.id.title));
        assertEquals("2002", text(edit, R.id.num));
        type(edit, R.id.username, "Bea");
        type(edit, R.id.num, "2003");
        type(edit, R.id.host, "127.0.0.2");
        type(edit, R.id.port, "5062");
        click(edit, R.id.complete_btn);
        assertDone(edit, R.string.update_success);
        // There is still exactly one record, so editing changes the contact in place, including
        // its host and port.
        assertStored("Bea", "2003", "127.0.0.2", "5062");
        assertEquals("Bea", ((TextView) row(list, 0).findViewById(R.id.user_name_text)).getText().toString());

        row(list, 0).performClick();
        AddBuddyActivity delete = screens.follow(home, AddBuddyActivity.class);
        click(delete, R.id.delete_btn);
        assertDone(delete, R.string.delete_success);
        assertEquals(0, App.getDaoSession().getContactsModelDao().count());
        // After the delete, row 0 no longer has a contact name view.
        assertNull(row(list, 0).findViewById(R.id.user_name_text));

        click(home, R.id.ic_back);
        // Going back from the panel shows main_container again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_container).getVisibility());
    }

    private static String text(AddBuddyActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(AddBuddyActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void assertDone(AddBuddyActivity screen, int toast) {
        // Idles first, so the toast and finish the editor posted on completing have taken effect
        // before the checks.
        idle();
        assertEquals(screen.getString(toast), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    private static void assertStored(String name, String num, String host, String port) {
        List<ContactsModel> all = App.getDaoSession().getContactsModelDao().loadAll();
        assertEquals(1, all.size());
        ContactsModel contact = all.get(0);
        // The four fields are joined into one string, so a mismatch reports all of them at once.
        assertEquals(name + " " + num + " " + host + " " + port,
                contact.getName() + " " + contact.getNum() + " " + contact.getHost() + " " + contact.getPort());
    }
}
