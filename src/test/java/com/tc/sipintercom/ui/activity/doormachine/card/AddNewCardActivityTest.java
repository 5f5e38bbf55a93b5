/*
 * Tests for IC cards, reached through DoorScreens from the unlock-methods menu into
 * CardListActivity. Each test inserts resident Alice (3101). addCard opens AddNewCardActivity from
 * the list's menu button, picks Alice from the resident chooser and names the card. The tests then
 * either feed the card number through an EventBus event or type it, save, and query CardModelDao
 * to check the result.
 */
package com.tc.sipintercom.ui.activity.doormachine.card;

import static com.tc.sipintercom.ui.activity.doormachine.DoorScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.greendao.CardModelDao;
import com.tc.sipintercom.model.CardModel;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.model.event.ReceiveICCardEvent;
import com.tc.sipintercom.ui.activity.doormachine.UnlockMethodListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** IC cards: the card list and registering a card for a resident, from the unlock-methods menu. */
@RunWith(RobolectricTestRunner.class)
public class AddNewCardActivityTest {

    private ContactsModel alice;
    private CardModelDao cards;

    @Before
    public void setUp() {
        reset();
        // The null id lets the DAO assign one on insert; the test later compares that id with the
        // card's user id.
        alice = new ContactsModel(null, "Alice", "3101", "5060", "127.0.0.1");
        App.getDaoSession().getContactsModelDao().insert(alice);
        cards = App.getDaoSession().getCardModelDao();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void cardReadFillsTheNumberAndIsSavedForTheChosenResident() throws Exception {
        CardListActivity list = cardList();
        AddNewCardActivity add = addCard(list);
        // Posted on the default EventBus as a card read from the reader.
        EventBus.getDefault().post(new ReceiveICCardEvent("A1B2C3D4"));
        // Runs the main looper so the event has reached the screen before its number field is
        // read.
        idle();
        assertEquals("A1B2C3D4", ((TextView) add.findViewById(R.id.num)).getText().toString());
        click(add, R.id.complete_btn);

        CardModel saved = cards.queryBuilder().where(CardModelDao.Properties.CardNum.eq("A1B2C3D4")).unique();
        // The card is tied to the chosen resident by id and by number.
        assertEquals(alice.getId(), saved.getUserId());
        assertEquals("3101", saved.getContactsNum());
        // The card's user name comes from the card_username field typed in addCard, not from the
        // resident's name.
        assertEquals("Alice's key", saved.getUserName());
        assertTrue(add.isFinishing());
        // The list now shows the new card's room number in its first row.
        assertEquals("3101", ((TextView) row(list, R.id.recycler_view, 0).findViewById(R.id.room_num)).getText().toString());
    }

    @Test
    public void aResidentGetsNineCardsAtMost() throws Exception {
        // Eight cards are inserted first, so C8 is the ninth card and C9 would be a tenth.
        for (int i = 0; i < 8; i++) {
            cards.insert(new CardModel(null, "C" + i, "Alice", "3101", alice.getId(), 0, true));
        }
        CardListActivity list = cardList();
        AddNewCardActivity add = addCard(list);
        type(add, R.id.num, "C8");
        click(add, R.id.complete_btn);
        assertEquals(9, cards.count());

        add = addCard(list);
        type(add, R.id.num, "C9");
        click(add, R.id.complete_btn);
        // The tenth card is refused with a toast, nothing is saved, and the screen stays open.
        assertEquals(add.getString(R.string.card_count_over_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(9, cards.count());
        assertFalse(add.isFinishing());
    }

    private static CardListActivity cardList() throws Exception {
        UnlockMethodListActivity methods = unlockMethods();
        click(methods, R.id.card_manager);
        return next(methods, CardListActivity.class);
    }

    /** Opens AddNewCardActivity from the list's menu button and picks the first resident. */
    private static AddNewCardActivity addCard(CardListActivity list) {
        click(list, R.id.menu_btn);
        AddNewCardActivity add = next(list, AddNewCardActivity.class);
        click(add, R.id.username);
        // Row 0 of the chooser is Alice, the only resident in the database.
        pickResident(add, 0);
        assertEquals("Alice", ((TextView) add.findViewById(R.id.username)).getText().toString());
        type(add, R.id.card_username, "Alice's key");
        return add;
    }
}
