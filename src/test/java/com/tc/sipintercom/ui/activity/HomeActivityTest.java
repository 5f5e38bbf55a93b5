/*
 * Drives HomeActivity under Robolectric through the IndoorScreens rule, and calls idle() after
 * each action before asserting. The first test checks the portrait tab strip and tab selection. It
 * then checks that a rotation swaps the shown fragment between MainVFragment and MainHFragment
 * while keeping the same activity instance. The second test checks BaseActivity's idle counter. It
 * sets the private counter near its limit and shows that a touch restarts the count for the
 * touched screen only.
 */
package com.tc.sipintercom.ui.activity;

import static com.tc.sipintercom.IndoorScreens.idle;
import static com.tc.sipintercom.IndoorScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tc.sipintercom.IndoorScreens;
import com.tc.sipintercom.R;
import com.tc.sipintercom.ui.fragment.MainHFragment;
import com.tc.sipintercom.ui.fragment.MainVFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final IndoorScreens screens = new IndoorScreens();

    @Test
    @Config(qualifiers = "port")
    public void showsTabsInPortraitAndFollowsRotationWithoutRecreation() {
        ActivityController<HomeActivity> controller = screens.home(new Intent());
        HomeActivity home = controller.get();
        assertTrue(shown(home) instanceof MainVFragment);
        TabLayout tabs = home.findViewById(R.id.table_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(home.getString(R.string.dial_panel), tabs.getTabAt(0).getText().toString());
        assertEquals(home.getString(R.string.contacts), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, ((ViewPager2) home.findViewById(R.id.main_viewpager)).getCurrentItem());

        // The leading plus adds the qualifier to the current ones instead of replacing them, and
        // configurationChange delivers it to the live activity; assertSame then holds only if the
        // activity was not recreated.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        assertSame(home, controller.get());
        assertTrue(shown(home) instanceof MainHFragment);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        idle();
        assertSame(home, controller.get());
        assertTrue(shown(home) instanceof MainVFragment);
    }

    /**
     * BaseActivity counts idle seconds on its own thread in real time; the test starts both screens
     * a second short of the 30 it sets, and a touch on one of them starts its count again.
     */
    @Test
    public void screensCloseAfterIdleTime() throws Exception {
        HomeActivity home = screens.home(new Intent()).get();
        AddBuddyActivity add = screens.start(AddBuddyActivity.class,
                new Intent(home, AddBuddyActivity.class).putExtra("Id", -1L)).get();
        // Reflection reaches the private counter so the test need not wait in real time; 29 leaves
        // one second before the 30-second limit.
        Field idleSeconds = BaseActivity.class.getDeclaredField("mAutoFinishedCount");
        idleSeconds.setAccessible(true);
        idleSeconds.setInt(home, 29);
        idleSeconds.setInt(add, 29);
        long now = SystemClock.uptimeMillis();
        // The touch goes to home only, so home's count restarts while add keeps counting from 29;
        // home still being open after add finishes shows the touch reset it.
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        waitUntilFinishing(add);
        assertFalse(home.isFinishing());
        // Putting home back at 29 lets it reach the limit within one more wait.
        idleSeconds.setInt(home, 29);
        waitUntilFinishing(home);
    }

    /**
     * Polls up to 60 times with 100 ms sleeps, about six seconds of real time, because the counter
     * runs on its own thread; it calls idle() between sleeps and fails with the class name if the
     * activity is still open.
     */
    private static void waitUntilFinishing(BaseActivity<?> activity) throws InterruptedException {
        for (int i = 0; i < 60 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(activity.getClass().getSimpleName() + " still open", activity.isFinishing());
    }
}
