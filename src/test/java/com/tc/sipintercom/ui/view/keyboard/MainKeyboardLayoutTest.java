/*
 * Builds the main keyboard from a context alone, calls setUnlockOrQrCodeEnable(true, false), then
 * measures and lays it out at exactly 400 by 400. It checks that there are 15 children, with the
 * password, center and call buttons stacked last at x 302.
 */
package com.tc.sipintercom.ui.view.keyboard;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tc.sipintercom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unlock keyboard built in code, with its right column changed after construction. */
@RunWith(RobolectricTestRunner.class)
public class MainKeyboardLayoutTest {

    @Test
    public void aKeyboardBuiltInCodeLaysOutTheRightColumnItIsGiven() {
        MainKeyboardLayout keyboard = new MainKeyboardLayout(RuntimeEnvironment.getApplication());
        keyboard.setUnlockOrQrCodeEnable(true, false);
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        keyboard.layout(0, 0, 400, 400);

        assertEquals(15, keyboard.getChildCount());
        int[] column = {R.id.app_main_keyboard_password, R.id.app_main_keyboard_center, R.id.app_main_keyboard_call};
        for (int i = 0; i < column.length; i++) {
            // Indexes 12 to 14 are the last three of the 15 children; for i = 0, 1, 2 the expected
            // tops are 5, 105 and 205.
            View button = keyboard.getChildAt(12 + i);
            assertEquals(column[i], button.getId());
            assertEquals(302, button.getLeft());
            assertEquals(5 + 100 * i, button.getTop());
        }
    }
}
