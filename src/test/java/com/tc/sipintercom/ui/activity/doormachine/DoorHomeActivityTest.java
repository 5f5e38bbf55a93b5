/*
 * Tests the door station's HomeActivity through the DoorScreens helpers. Each test starts from
 * reset() with two contacts stored, 3101 and 3202, and closeAll() ends it. The tests cover the
 * clock and keypad filtering of contacts by typed digits. They call a picked resident whose raw
 * SIP client listens on UDP. They unlock with a resident's password and pass the project password
 * gate to settings. Card reads are posted on EventBus.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import static com.tc.sipintercom.ui.activity.doormachine.DoorScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.model.CardModel;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.model.PasswordModel;
import com.tc.sipintercom.model.event.ReceiveICCardEvent;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.constans.SipServiceCommand;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The door station's home screen, opened by LoginActivity after the door registered. */
@RunWith(RobolectricTestRunner.class)
public class DoorHomeActivityTest {

    /**
     * Two residents on the local server; their generated ids link password and card rows to a
     * contact.
     */
    private ContactsModel alice, bob;

    @Before
    public void setUp() {
        reset();
        // The null id lets the DAO assign one on insert; later tests read it back through getId().
        alice = new ContactsModel(null, "Alice", "3101", "5060", "127.0.0.1");
        bob = new ContactsModel(null, "Bob", "3202", "5060", "127.0.0.1");
        App.getDaoSession().getContactsModelDao().insert(alice);
        App.getDaoSession().getContactsModelDao().insert(bob);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void showsClockAndDate() throws Exception {
        Calendar now = Calendar.getInstance();
        now.set(2024, Calendar.MARCH, 5, 14, 7, 0);
        // Setting the Robolectric clock fixes what the screen reads; 14:07 shows as 02:07, so the
        // hour text uses a 12-hour format without a marker.
        SystemClock.setCurrentTimeMillis(now.getTimeInMillis());
        HomeActivity home = home();
        assertEquals("02:07", ((TextView) home.findViewById(R.id.hour_text)).getText().toString());
        assertEquals("2024-03-05", ((TextView) home.findViewById(R.id.week_text)).getText().toString());
        // The weekday is formatted with the default locale, as the screen does, so the check
        // matches in any language.
        assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(now.getTime()),
                ((TextView) home.findViewById(R.id.text_clock)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.simple_time_container).getVisibility());
    }

    @Test
    public void keypadFiltersResidentsAsDigitsAreTyped() throws Exception {
        HomeActivity home = home();
        // Typing 3 and then 1 leaves only the contact whose number starts with 31; its row joins
        // number and name with two dashes.
        click(home, R.id.num_3);
        click(home, R.id.num_1);
        assertEquals("31", ((TextView) home.findViewById(R.id.input_number_text)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.simple_time_container).getVisibility());
        RecyclerView list = home.findViewById(R.id.auto_recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("3101--Alice", ((TextView) row(home, R.id.auto_recyclerView, 0).findViewById(R.id.user_name_text)).getText().toString());

        // One delete leaves 3, which both 3101 and 3202 match; a second delete empties the input,
        // and the clock returns while the list hides.
        click(home, R.id.num_delete);
        assertEquals(2, list.getAdapter().getItemCount());
        click(home, R.id.num_delete);
        assertEquals(View.VISIBLE, home.findViewById(R.id.simple_time_container).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void contactsButtonCallsThePickedResident() throws Exception {
        // Port 0 picks a free loopback port, and the five-second timeout makes a missing INVITE
        // fail rather than hang.
        try (DatagramSocket resident = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            resident.setSoTimeout(5000);
            // Registering the socket as 3101 lets the SIP server route the door's call to it.
            registerAs("3101", resident);
            HomeActivity home = home();
            click(home, R.id.num_contacts);
            // peek reads the started intent without removing it; the contacts list is opened with
            // isCall true.
            assertTrue(shadowOf(home).peekNextStartedActivity().getBooleanExtra("isCall", false));
            pickResident(home, 0);

            assertEquals("3101", ((TextView) home.findViewById(R.id.input_number_text)).getText().toString());
            assertEquals(View.VISIBLE, home.findViewById(R.id.hang_up_container).getVisibility());
            assertEquals(home.getString(R.string.call_with) + "3101", ((TextView) home.findViewById(R.id.call_in_text)).getText().toString());
            // The next datagram on the socket must be the door's INVITE, addressed to 3101 and
            // sent from the door user.
            String invite = receive(resident);
            assertTrue(invite, invite.startsWith("INVITE sip:3101@127.0.0.1"));
            assertTrue(invite, invite.contains("sip:" + DOOR_USER + "@"));
            // Hangs up so the call does not outlive the test.
            SipServiceCommand.hangUpActiveCalls(home, Constants.SipAccountID);
        }
    }

    @Test
    public void unlockButtonChecksThePickedResidentsPassword() throws Exception {
        // Password 2468 belongs to the first contact by its id and to number 3101; the second
        // contact gets none.
        App.getDaoSession().getPasswordModelDao().insert(new PasswordModel(alice.getId(), "2468", "3101", 0, true));
        HomeActivity home = home();

        click(home, R.id.num_unlock);
        pickResident(home, 0);
        PasswordUnlockActivity keypad = next(home, PasswordUnlockActivity.class);
        // 2469 is wrong; deleting one digit and typing 8 turns it into 2468.
        keys(keypad, "2469");
        click(keypad, R.id.btnConfirm);
        assertEquals(home.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertFalse(chimePlaying(keypad));
        click(keypad, R.id.btnDelete);
        keys(keypad, "8");
        click(keypad, R.id.btnConfirm);
        assertTrue(chimePlaying(keypad));
        // The correct password chimes and closes the keypad.
        assertTrue(keypad.isFinishing());

        click(home, R.id.num_unlock);
        // Row 1 is the second contact, which has no password row, so even the right digits are
        // refused and the keypad stays open.
        pickResident(home, 1);
        keypad = next(home, PasswordUnlockActivity.class);
        keys(keypad, "2468");
        click(keypad, R.id.btnConfirm);
        assertEquals(home.getString(R.string.resident_not_add_unlock_password_yet), ShadowToast.getTextOfLatestToast());
        assertFalse(keypad.isFinishing());
    }

    @Test
    public void settingsButtonOpensSettingsOnlyWithTheProjectPassword() throws Exception {
        HomeActivity home = home();
        click(home, R.id.num_settings);
        Intent request = shadowOf(home).getNextStartedActivity();
        // The request intent is kept so returnResult can hand the keypad's result back to home for
        // that same request.
        PasswordUnlockActivity keypad = build(PasswordUnlockActivity.class, request);
        // 159358 differs from the stored project password 159357 in the last digit.
        keys(keypad, "159358");
        click(keypad, R.id.btnConfirm);
        returnResult(home, request, keypad);
        assertEquals(home.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        settings(home); // types 159357, the stored project password, and checks SettingsActivity opens
    }

    @Test
    public void cardReadAtHomeChimesOnlyForARegisteredCard() throws Exception {
        // The card number is linked to the first contact; the other number posted below is unknown
        // and must not chime.
        CardModel card = new CardModel(null, "A1B2C3D4", "Alice", "3101", alice.getId(), 0, true);
        App.getDaoSession().getCardModelDao().insert(card);
        HomeActivity home = home();
        EventBus.getDefault().post(new ReceiveICCardEvent("00000001"));
        // idle() runs after each post, before the check.
        idle();
        assertFalse(chimePlaying(home));
        EventBus.getDefault().post(new ReceiveICCardEvent("A1B2C3D4"));
        idle();
        assertEquals(home.getString(R.string.unlock_success), ShadowToast.getTextOfLatestToast());
        assertTrue(chimePlaying(home));
    }

    /** A bare SIP user agent on a UDP socket: registers the resident's number with kamailio. */
    private static void registerAs(String user, DatagramSocket socket) throws Exception {
        // The Contact header points at this socket's port, so the server sends replies and later
        // requests back here.
        String me = "127.0.0.1:" + socket.getLocalPort();
        // Via branch and Call-ID take nanoTime, so each REGISTER is new to the server; the branch
        // keeps the z9hG4bK prefix SIP requires, Expires asks for 60 seconds, and the blank line
        // ends the headers.
        String register = "REGISTER sip:127.0.0.1 SIP/2.0\r\n"
                + "Via: SIP/2.0/UDP " + me + ";branch=z9hG4bK" + System.nanoTime() + "\r\n"
                + "Max-Forwards: 70\r\nFrom: <sip:" + user + "@127.0.0.1>;tag=r1\r\nTo: <sip:" + user + "@127.0.0.1>\r\n"
                + "Call-ID: reg-" + System.nanoTime() + "\r\nCSeq: 1 REGISTER\r\n"
                + "Contact: <sip:" + user + "@" + me + ">\r\nExpires: 60\r\nContent-Length: 0\r\n\r\n";
        byte[] bytes = register.getBytes(StandardCharsets.US_ASCII);
        // Sent to the SIP server on port 5060; the only check is that the reply's status line is
        // 200.
        socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName("127.0.0.1"), 5060));
        assertTrue(receive(socket).startsWith("SIP/2.0 200"));
    }

    private static String receive(DatagramSocket socket) throws Exception {
        // One 8192-byte buffer holds one datagram, and a longer datagram would be cut off; receive
        // blocks until a packet arrives or the timeout throws.
        DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
        socket.receive(packet);
        // Only the received length is decoded, as ASCII.
        return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
    }
}
