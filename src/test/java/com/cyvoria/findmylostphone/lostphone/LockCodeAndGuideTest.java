/*
 * Covers the smaller screens: App_lock, SecurityCode_Activity, LostphoneFeatures_Activity and
 * Guide. The lock and code tests store a settings row first and then type into fields through
 * type(), checking toasts, the stored row, the static AdConfig.appLockState and whether the screen
 * finishes. AffinityShadow replaces the Activity shadow for one test to record a finishAffinity
 * call. The guide test walks the ViewFlipper with its buttons and with swipes built by swipe().
 */
package com.cyvoria.findmylostphone.lostphone;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.utils.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.cyvoria.findmylostphone.Activities.LaunchScreensTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** App_lock, the security code, the features page and the guide. */
@RunWith(RobolectricTestRunner.class)
public class LockCodeAndGuideTest {

    @Before
    public void setUp() {
        // App_lock writes this static field on success, so it is cleared before every test.
        AdConfig.appLockState = null;
    }

    private static void type(android.app.Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void theAppLockOpensHomeOnlyWithTheStoredCode() {
        SettingsRow.insert("4321", 1);
        App_lock lock = Robolectric.buildActivity(App_lock.class).setup().get();
        // An empty password gets the same wrong-password toast.
        lock.findViewById(R.id.enter).performClick();
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        type(lock, R.id.Password, "1234");
        lock.findViewById(R.id.enter).performClick();
        // A wrong code neither opens home nor marks the lock as entered.
        assertEquals(null, nextStarted(lock));
        assertEquals(null, AdConfig.appLockState);

        type(lock, R.id.Password, "4321");
        lock.findViewById(R.id.enter).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(lock).getComponent().getClassName());
        assertEquals("entered", AdConfig.appLockState);
    }

    /** Tells finishAffinity, which leaves the app, from finish, which returns to the screen underneath. */
    @Implements(Activity.class)
    public static class AffinityShadow extends ShadowActivity {
        static boolean leftTheApp;

        @Implementation
        protected void finishAffinity() {
            leftTheApp = true;
            super.finishAffinity();
        }
    }

    @Test
    @Config(shadows = AffinityShadow.class)
    public void backOnTheAppLockLeavesTheApp() {
        SettingsRow.insert("4321", 1);
        App_lock lock = Robolectric.buildActivity(App_lock.class).setup().get();
        // Back on the lock screen leaves through finishAffinity and starts no other screen.
        lock.onBackPressed();
        assertTrue(AffinityShadow.leftTheApp);
        assertEquals(null, nextStarted(lock));
    }

    @Test
    public void theSecurityCodeIsSavedOnlyWhenBothFieldsAgree() {
        // The app lock flag 1 shows up as the checked box.
        SettingsRow.insert("12345", 1);
        SecurityCode_Activity code = Robolectric.buildActivity(SecurityCode_Activity.class).setup().get();
        CheckBox appLock = (CheckBox) code.findViewById(R.id.enable_applock);
        assertTrue(appLock.isChecked());

        // Empty fields get the same toast as mismatched ones.
        code.findViewById(R.id.save_code).performClick();
        assertEquals("Enter the same new code in both fields", ShadowToast.getTextOfLatestToast());
        type(code, R.id.new_code, "2468");
        type(code, R.id.confirm_code, "2469");
        // Mismatched codes leave the stored code as it was and keep the screen open.
        code.findViewById(R.id.save_code).performClick();
        assertEquals("12345", SettingsRow.read("security_code"));
        assertFalse(code.isFinishing());

        type(code, R.id.confirm_code, "2468");
        // Unchecking the box before a valid save stores the app lock flag as "0" along with the
        // new code.
        appLock.performClick();
        code.findViewById(R.id.save_code).performClick();
        assertEquals("2468", SettingsRow.read("security_code"));
        assertEquals("0", SettingsRow.read("enable_applock"));
        assertEquals(code.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertTrue(code.isFinishing());
    }

    @Test
    public void withoutSettingsTheSecurityCodeAsksForThemFirst() {
        // Opens the store without inserting a row, so the screen has no settings to update.
        SettingsRow.open();
        SecurityCode_Activity code = Robolectric.buildActivity(SecurityCode_Activity.class).setup().get();
        type(code, R.id.new_code, "2468");
        type(code, R.id.confirm_code, "2468");
        code.findViewById(R.id.save_code).performClick();
        assertEquals("Save the anti-theft settings first", ShadowToast.getTextOfLatestToast());
        assertEquals(null, SettingsRow.read("security_code"));
        assertFalse(code.isFinishing());
    }

    @Test
    public void theFeaturesPageClosesWithBack() {
        LostphoneFeatures_Activity features = Robolectric.buildActivity(LostphoneFeatures_Activity.class).setup().get();
        features.findViewById(R.id.back).performClick();
        assertTrue(features.isFinishing());
    }

    private static void swipe(Guide guide, float fromX, float toX) {
        // A down event at fromX and an up event at toX on the same row, y 100, form one horizontal
        // swipe.
        guide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        guide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void theGuidesButtonsAndSwipesWalkItsPagesAndBackOpensHome() {
        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        ViewFlipper pages = (ViewFlipper) guide.findViewById(R.id.view_flipper);
        assertEquals(0, pages.getDisplayedChild());
        int[] next = {R.id.next, R.id.nextt, R.id.next1};
        // The buttons move through the flipper's children in the order 0, 3, 2, 1; each previous
        // button steps back one.
        int[] shown = {3, 2, 1};
        for (int i = 0; i < next.length; i++) {
            guide.findViewById(next[i]).performClick();
            assertEquals(shown[i], pages.getDisplayedChild());
        }
        // A right-to-left swipe moves forward along that order, so on child 1, the end, it has no
        // effect.
        swipe(guide, 300, 100);
        assertEquals("no page after the last", 1, pages.getDisplayedChild());
        guide.findViewById(R.id.previous11).performClick();
        assertEquals(2, pages.getDisplayedChild());
        guide.findViewById(R.id.previous1).performClick();
        assertEquals(3, pages.getDisplayedChild());
        // A left-to-right swipe moves back: from 3 it reaches 0, and at 0 it stays put.
        swipe(guide, 100, 300);
        assertEquals(0, pages.getDisplayedChild());
        swipe(guide, 100, 300);
        assertEquals("no page before the first", 0, pages.getDisplayedChild());
        swipe(guide, 300, 100);
        assertEquals(3, pages.getDisplayedChild());
        guide.findViewById(R.id.previous).performClick();
        assertEquals(0, pages.getDisplayedChild());

        guide.findViewById(R.id.back).performClick();
        // Back on the guide opens HomeActivity and finishes the guide.
        assertEquals(HomeActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
