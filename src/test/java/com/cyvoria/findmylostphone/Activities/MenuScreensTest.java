/*
 * Robolectric tests of the menu, each built through openMenu, which pauses vsync and advances the
 * clock a second so setup can settle. Each test clicks a tile or feeds a permission result, then
 * checks the intent the shadow recorded (read through LaunchScreensTest.nextStarted), the latest
 * toast, or the layout through insideTheWindow. The last test follows back into ExitActivity and
 * tries both of its answers.
 */
package com.cyvoria.findmylostphone.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.lostphone.HomeActivity;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.cyvoria.findmylostphone.Activities.LaunchScreensTest.insideTheWindow;
import static com.cyvoria.findmylostphone.Activities.LaunchScreensTest.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DefaultActivity's menu and ExitActivity's answers. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private DefaultActivity openMenu() {
        // The Start tile blinks for ever: vsync only as the clock moves, so that the looper settles.
        ShadowChoreographer.setPaused(true);
        DefaultActivity menu = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        // One second of clock time runs the work the menu posted during setup with delays up to
        // that length, before any click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return menu;
    }

    @Test
    public void startAsksForStorageAndOnceGrantedOpensHome() {
        DefaultActivity menu = openMenu();
        menu.findViewById(R.id.ll_start).performClick();
        // Without the grant, the Start tile must ask for read storage, and the first check of the
        // menu's starts is made only after the result is fed.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(menu).getLastRequestedPermission().requestedPermissions);

        // The grant goes through the shadow first, so a later permission check inside the menu
        // agrees with the result passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The result is fed by hand with request code 23, the code the menu must handle, because
        // Robolectric shows no permission dialog.
        menu.onRequestPermissionsResult(23, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void startWithStorageGrantedOpensHomeAtOnce() {
        // Granted before the menu is built, so a click must skip the request and open home
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DefaultActivity menu = openMenu();
        menu.findViewById(R.id.ll_start).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void deniedStorageShowsTheToast() {
        DefaultActivity menu = openMenu();
        menu.onRequestPermissionsResult(23, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        // A denial must leave no started intent behind.
        assertEquals(null, nextStarted(menu));
    }

    @Test
    public void rateShareAndAudioSendTheirIntents() {
        DefaultActivity menu = openMenu();
        menu.findViewById(R.id.ll_rate).performClick();
        // The market URI is recorded because nothing made the start throw, so AdConfig.rateApp
        // never reaches its web fallback.
        assertEquals("market://details?id=com.cyvoria.findmylostphone", nextStarted(menu).getDataString());

        menu.findViewById(R.id.ll_share).performClick();
        Intent chooser = nextStarted(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // contains rather than equals, so the share text may carry other words around the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.cyvoria.findmylostphone"));

        menu.findViewById(R.id.ll_audio).performClick();
        Intent audio = nextStarted(menu);
        // makeMainSelectorActivity puts the music category on the intent's selector, not on the
        // intent itself, so the check reads getSelector().
        assertTrue(audio.getSelector().hasCategory(Intent.CATEGORY_APP_MUSIC));
    }

    @Test
    public void audioWithoutAMusicPlayerShowsAToast() {
        DefaultActivity menu = openMenu();
        // With activity checking on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException, which AdConfig.openAudio turns into the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.findViewById(R.id.ll_audio).performClick();
        assertEquals("No music player found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGridShowsSixAppsAndATapOpensItsPage() {
        DefaultActivity menu = openMenu();
        RecyclerView grid = (RecyclerView) menu.findViewById(R.id.TrendingAllApps_recycler_view);
        // The adapter must hold the six entries.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertTrue(insideTheWindow(menu, grid));
        // Six child views means every entry was laid out at once, with none left off screen.
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertTrue(insideTheWindow(menu, grid.getChildAt(i)));
        }
        // Position 5 is the sixth entry; its holder exists because all six rows are bound.
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.mini.hdvideo", nextStarted(menu).getDataString());
    }

    @Test
    public void theAdContainersEndWithTheFallbackViews() {
        DefaultActivity menu = openMenu();
        FrameLayout banner = (FrameLayout) menu.findViewById(R.id.BannerContainer);
        // Only the container's last child is examined; earlier children may be anything.
        View fallback = banner.getChildAt(banner.getChildCount() - 1);
        assertTrue(fallback.findViewById(R.id.ad_call_to_action) != null);
        assertEquals(View.GONE, menu.findViewById(R.id.imgFreeApp).getVisibility());
        ViewGroup bottom = (ViewGroup) menu.findViewById(R.id.adViewContainer);
        // Banner here is the StartApp library's view, expected as the last child of the bottom
        // container.
        assertTrue(bottom.getChildAt(bottom.getChildCount() - 1) instanceof Banner);
    }

    @Test
    public void backOpensExitWhoseNoReturnsToTheMenuAndYesCloses() {
        DefaultActivity menu = openMenu();
        menu.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // A fresh ExitActivity is built for each answer, because the first one finishes after No.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btn_no).performClick();
        assertEquals(DefaultActivity.class.getName(), nextStarted(exit).getComponent().getClassName());
        assertTrue(exit.isFinishing());

        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class).setup().get();
        leave.findViewById(R.id.btn_yes).performClick();
        // Yes starts nothing, so the next intent is null, while finishAffinity still marks this
        // activity as finishing.
        assertEquals(null, nextStarted(leave));
        assertTrue(leave.isFinishing());
    }
}
