package com.tc.sipintercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tc.sipintercom.ui.activity.HomeActivity;
import com.tc.sipintercom.utils.Constants;
import com.tc.siplibrary.core.SharedPreferencesHelper;
import com.tc.siplibrary.core.SipAccountData;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Test rule for the indoor monitor's screens: before a test it leaves the state LoginActivity
 * leaves after a login (stored account 2000 on the loopback SIP server, Constants set from it);
 * after it, it closes every screen it started and puts Constants back.
 */
public class IndoorScreens extends ExternalResource {

    public static final String USER = "2000";

    private final List<ActivityController<?>> started = new ArrayList<>();
    private String[] saved;

    @Override
    protected void before() {
        saved = new String[]{Constants.SipAccountID, Constants.Host, Constants.Port};
        SipAccountData account = new SipAccountData();
        account.setUsername(USER);
        account.setPassword(USER);
        account.setHost("127.0.0.1");
        account.setPort(5060);
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putRegisterAccount(account);
        Constants.SipAccountID = account.getIdUri();
        Constants.Host = account.getHost();
        Constants.Port = "" + account.getPort();
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : started) {
            controller.close();
        }
        idle();
        Constants.SipAccountID = saved[0];
        Constants.Host = saved[1];
        Constants.Port = saved[2];
    }

    /** HomeActivity as LoginActivity opens it, with the given extras. */
    public ActivityController<HomeActivity> home(Intent extras) {
        return start(HomeActivity.class, new Intent(extras).setClass(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    public <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        controller.setup();
        idle();
        return controller;
    }

    /** Checks that from started the screen type, and opens it from that intent. */
    public <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, next(from, type)).get();
    }

    public static Intent next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertNotNull(activity.getResources().getResourceEntryName(id), view);
            assertTrue(view.performClick());
            idle();
        }
    }

    public static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The row view of a list at an adapter position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
