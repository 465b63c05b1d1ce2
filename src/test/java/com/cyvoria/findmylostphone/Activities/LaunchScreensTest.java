/*
 * Robolectric tests that build each launch screen with setup(), click its views and read the next
 * intent the shadow recorded, advancing the main looper's clock where a screen waits. Three static
 * helpers are shared with MenuScreensTest. nextStarted pops a started intent. goOffline clears the
 * active network, so AccessChecker.isConnected returns false. insideTheWindow lays the window out
 * at 480x800 to check that a view fits fully inside it.
 */
package com.cyvoria.findmylostphone.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvoria.findmylostphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intro, the splash chain and SkipActivity, as the app walks them. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest {

    /**
     * Removes and returns the next intent the activity recorded as started, or null when none
     * remain, so repeated calls step through the starts.
     */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Changes the application-wide ConnectivityManager, so it must run before the activity that
     * checks the network is built.
     */
    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Lays the activity's whole window out at 480x800 and tells whether the view shows inside it. */
    public static boolean insideTheWindow(Activity activity, View view) {
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only the vertical extent is checked. A zero-height view fails, and so does one that runs
        // past the bottom: a top of 700 with a height of 120 ends at 820, which is more than 800.
        return view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= 800;
    }

    @Test
    public void introShowsTheSecondImageThenStartsTheSplashAndIsSkippedNextTime() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Button next = (Button) intro.findViewById(R.id.btnNext);
        next.performClick();
        ImageView image = (ImageView) intro.findViewById(R.id.mainImage);
        // getCreatedFromResId tells which drawable resource the image was set from, so the first
        // Next must have switched it to img2.
        assertEquals(R.drawable.img2, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("Start", next.getText().toString());

        next.performClick();
        assertEquals(SplashActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // This second intro is built without any click, yet it must forward to the splash and
        // finish at once, after the first run in this test reached Start.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashOpensTheSecondSplashAfterHalfASecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the looper clock forward by 500 ms, so work posted with a delay of up to that
        // length runs; the splash must have started SplashActivity1 by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(SplashActivity1.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineBothInterstitialsFailOverToSkipActivity() {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        // idle runs what is queued now, so callbacks posted during setup run before the clock
        // moves another 100 ms.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SkipActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineTheSecondSplashGoesStraightToSkipActivity() {
        // Must run before the activity is built, so that its network check at creation already
        // sees no connection.
        goOffline();
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SkipActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void skipActivityLinksOpenTheirStorePagesAndSkipOpensTheMenu() {
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        int[] links = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6};
        // ll1 and ll3 both lead to appone. Each click's intent is popped before the next click, so
        // the recorded intents stay in step with the index.
        String[] apps = {"appone", "apptwo", "appone", "appthree", "appfour", "appfive"};
        for (int i = 0; i < links.length; i++) {
            skip.findViewById(links[i]).performClick();
            Intent page = nextStarted(skip);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example." + apps[i], page.getDataString());
        }
        // Runs pending main-thread work before the skip button's position is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(insideTheWindow(skip, skip.findViewById(R.id.btn_skip)));
        skip.findViewById(R.id.btn_skip).performClick();
        assertEquals(DefaultActivity.class.getName(), nextStarted(skip).getComponent().getClassName());
        assertTrue(skip.isFinishing());
    }

    @Test
    public void offlineSkipStillOpensTheMenu() {
        // Offline, the skip button must still lead to the menu.
        goOffline();
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        skip.findViewById(R.id.btn_skip).performClick();
        assertEquals(DefaultActivity.class.getName(), nextStarted(skip).getComponent().getClassName());
    }
}
