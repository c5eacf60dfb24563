/*
 * Drives the app lock end to end under Robolectric. A password is entered twice in
 * GuideSetupPasswordActivity, which saves it to PrefUtils and starts AppLockedActivity; the lock
 * then finishes only on the saved value. The helpers type digits by clicking keypad ids, draw a
 * pattern as one touch stroke, and reach the lock's AppLockView as the first child of the content
 * frame. Other cases seed PASSWORD, THEME_TYPE and THEME_ID directly to open the lock with a
 * number, missing or custom theme.
 */
package com.brinedor.phonecleaner.applock.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.applock.activity.AppLockedActivity;
import com.brinedor.phonecleaner.applock.activity.GuideSetupPasswordActivity;
import com.brinedor.phonecleaner.applock.custom.PasswordStyleManager;
import com.brinedor.phonecleaner.applock.instamag.model.TPhotoComposeInfo;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * Indexed by digit, so KEYS[3] is the id of the 3 key.
     */
    private static final int[] KEYS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Only '0' to '9' are valid; any other character gives an index outside KEYS.
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    /** Touches the cells (1 to 9) in order with one stroke. */
    private static void draw(LockPatternView grid, int... cells) {
        // The side of one cell, taking the nine cells as a square of equal thirds centred in the
        // view. It is zero before layout, which the assert catches.
        float size = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        assertTrue(size > 0);
        long now = SystemClock.uptimeMillis();
        // Runs one step more than there are cells. For 1, 2, 3, 6, 9 it sends DOWN on 1, MOVE on
        // 2, 3, 6 and 9, then UP again on 9, because the clamped index repeats the last cell. At
        // least one cell is needed, since an empty list reads cells[-1].
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)] - 1;
            // Cell 6 is index 5: column 5 % 3 = 2 and row 5 / 3 = 1, so its centre lies 2.5 cells
            // across and 1.5 down from the grid's corner.
            float x = (grid.getWidth() - size * 3) / 2 + size * (cell % 3 + 0.5f);
            float y = (grid.getHeight() - size * 3) / 2 + size * (cell / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    private static AppLockedActivity openLock(Intent intent) {
        AppLockedActivity lock = Robolectric.buildActivity(AppLockedActivity.class, intent).setup().get();
        // Runs main-thread work posted during setup, so the lock's views are in place before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }

    private static AppLockView lockView(Activity lock) {
        // Assumes the AppLockView is the content frame's first child; anything else fails on the
        // cast.
        return (AppLockView) ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Checks the three signs of a finished setup and returns the intent of the started lock, so
     * the test can open it as the guide would.
     */
    private static Intent setUpAndGetNext(GuideSetupPasswordActivity guide) {
        assertTrue(PrefUtils.getBoolean(PrefKeys.PASSWORD_SET, false));
        assertTrue(guide.isFinishing());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(AppLockedActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void numberPasswordSetTwiceThenLockOpensOnlyForIt() {
        GuideSetupPasswordActivity guide = Robolectric.buildActivity(GuideSetupPasswordActivity.class).setup().get();
        type(guide, "1234");
        assertFalse(PrefUtils.getBoolean(PrefKeys.PASSWORD_SET, false));
        type(guide, "1234");
        Intent next = setUpAndGetNext(guide);
        assertEquals("1234", PrefUtils.getString(PrefKeys.PASSWORD, ""));
        assertEquals(0, PrefUtils.getInt(PrefKeys.THEME_TYPE, -1));

        AppLockedActivity lock = openLock(next);
        assertNotNull(lockView(lock).numberView);
        // No confirm key is pressed: four digits are enough for the lock to check them, so it
        // fails on 4321 and finishes on 1234.
        type(lock, "4321");
        assertFalse(lock.isFinishing());
        type(lock, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void differingSecondEntryStartsOver() {
        GuideSetupPasswordActivity guide = Robolectric.buildActivity(GuideSetupPasswordActivity.class).setup().get();
        type(guide, "1234");
        type(guide, "5678");
        // A differing confirmation saves nothing and shows the mismatch tip. The setup then takes
        // two more entries of 5678, as for a fresh start.
        assertFalse(PrefUtils.getBoolean(PrefKeys.PASSWORD_SET, false));
        assertEquals(guide.getString(R.string.applock_password_mismatch),
                ((TextView) guide.findViewById(R.id.txt_guide_tip)).getText().toString());
        type(guide, "5678");
        type(guide, "5678");
        setUpAndGetNext(guide);
        assertEquals("5678", PrefUtils.getString(PrefKeys.PASSWORD, ""));
    }

    @Test
    public void patternPasswordSetTwiceThenLockOpensOnlyForIt() {
        GuideSetupPasswordActivity guide = Robolectric.buildActivity(GuideSetupPasswordActivity.class).setup().get();
        guide.findViewById(R.id.txt_switch_type).performClick();
        // Lets the switch to the pattern setup take effect before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AppLockPatternTotalView setup = (AppLockPatternTotalView)
                ((ViewGroup) guide.findViewById(R.id.fra_guide_password)).getChildAt(0);
        draw(setup.patternView, 1, 2, 3, 6, 9);
        assertFalse(PrefUtils.getBoolean(PrefKeys.PASSWORD_SET, false));
        draw(setup.patternView, 1, 2, 3, 6, 9);
        Intent next = setUpAndGetNext(guide);
        // A pattern is saved as its cell numbers in order, and it sets theme type 1.
        assertEquals("12369", PrefUtils.getString(PrefKeys.PASSWORD, ""));
        assertEquals(1, PrefUtils.getInt(PrefKeys.THEME_TYPE, -1));

        AppLockedActivity lock = openLock(next);
        AppLockPatternTotalView pattern = lockView(lock).patternView;
        draw(pattern.patternView, 1, 4, 7, 8);
        assertFalse(lock.isFinishing());
        draw(pattern.patternView, 1, 2, 3, 6, 9);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aSavedThemeThatIsGoneOpensTheLockWithoutAKeypad() {
        // Theme id 9 of the number type yields no keypad: numberView stays null and the password
        // container stays empty, yet opening still succeeds.
        PrefUtils.putInt(PrefKeys.THEME_TYPE, 0);
        PrefUtils.putInt(PrefKeys.THEME_ID, 9);
        AppLockView view = lockView(openLock(new Intent()));
        assertNull(view.numberView);
        assertEquals(0, view.passwordContainer.getChildCount());
    }

    @Test
    public void menuButtonOpensAndClosesTheMenuAndClosingTheLockStopsItsTimer() {
        PrefUtils.putString(PrefKeys.PASSWORD, "1234");
        PrefUtils.putInt(PrefKeys.THEME_TYPE, 0);
        PrefUtils.putInt(PrefKeys.THEME_ID, 0);
        // With the timer enabled, the lock view holds a timer, which the end of the test reads by
        // its field name.
        PrefUtils.putBoolean(PrefKeys.TIMER_ENABLED, true);
        ActivityController<AppLockedActivity> controller =
                Robolectric.buildActivity(AppLockedActivity.class, new Intent()).setup();
        AppLockView view = lockView(controller.get());
        // Each click flips the menu. 400 ms of looper time lets any delayed change land before the
        // check.
        for (int visibility : new int[] {View.VISIBLE, View.GONE, View.VISIBLE}) {
            view.menuImage.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(visibility, view.menuLayout.getVisibility());
        }

        assertNotNull(ReflectionHelpers.getField(view, "timer"));
        controller.destroy();
        assertNull(ReflectionHelpers.getField(view, "timer"));
    }

    @Test
    public void customThemeKeypadIsTheStyleComposition() {
        PrefUtils.putString(PrefKeys.PASSWORD, "2580");
        PrefUtils.putBoolean(PrefKeys.PASSWORD_SET, true);
        PrefUtils.putInt(PrefKeys.THEME_TYPE, 2);
        PrefUtils.putInt(PrefKeys.THEME_ID, 6);
        AppLockedActivity lock = openLock(new Intent());
        AppLockCustomTotalView keypad = lockView(lock).customView;
        TPhotoComposeInfo compose = PasswordStyleManager.getInstance().getComposeInfo(6);
        assertEquals(10, compose.photoMaskInfoArray.size());

        // After the typed-digits line, each slot is its mask image, its frame image and its digit.
        assertEquals(1 + 3 * 10, keypad.getChildCount());
        // Slot i's mask is child 1 + 3i and its digit is child 3 + 3i, so child 3 is the first
        // digit.
        View first = keypad.getChildAt(3);
        Rect firstFrame = compose.photoMaskInfoArray.get(0).backgroundFrame;
        // Pixels per compose unit, taken from the first slot's laid-out width against its frame
        // width.
        float scale = first.getWidth() / (float) firstFrame.width();
        assertTrue(scale > 0);
        for (int i = 0; i < 10; i++) {
            Rect frame = compose.photoMaskInfoArray.get(i).backgroundFrame;
            View slot = keypad.getChildAt(3 + 3 * i);
            // Each slot must sit where its frame is, measured from the first slot and scaled,
            // within 1.5 px for rounding.
            assertEquals((frame.left - firstFrame.left) * scale, slot.getLeft() - first.getLeft(), 1.5f);
            assertEquals((frame.top - firstFrame.top) * scale, slot.getTop() - first.getTop(), 1.5f);
            // (i + 1) % 10 maps the tenth slot, i = 9, to 0.
            assertEquals(String.valueOf((i + 1) % 10), ((TextView) slot).getText().toString());
            assertNotNull("slot " + (i + 1) + " mask", ((ImageView) keypad.getChildAt(1 + 3 * i)).getDrawable());
        }

        // Slots 1-9 are the digits 1-9, slot 10 is 0.
        keypad.getChildAt(3 + 3 * 1).performClick();
        keypad.getChildAt(3 + 3 * 4).performClick();
        keypad.getChildAt(3 + 3 * 7).performClick();
        keypad.getChildAt(3 + 3 * 8).performClick();
        // Slots 1, 4, 7 and 8, clicked above, are the digits 2, 5, 8 and 9. That gives 2589
        // against the saved 2580, so the lock stays open.
        assertFalse(lock.isFinishing());
        // Slot 9 in place of 8 gives 2580, which opens it.
        for (int slot : new int[] {1, 4, 7, 9}) {
            keypad.getChildAt(3 + 3 * slot).performClick();
        }
        assertTrue(lock.isFinishing());
    }
}
