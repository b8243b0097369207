/*
 * Drives SplashActivity through a first run, a permission denial and a returning launch, checking
 * which screen it starts and what it records in ClockPrefs. Two flags carry state from one launch
 * to the next. firsttimetstartbutton is set once the storage permission is granted, and it makes
 * later launches skip the start button and move on after splashDelayMillis. dontaskagaian is set
 * on a denial without rationale, and it turns the next start tap into a trip to the app's settings
 * page. In Robolectric the system permission dialog appears as a started intent, which a test must
 * read off before it looks for the next screen.
 */
package com.live.data.clockwallpaper.activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.jaldario.ClockPrefs;

import com.analogclock.live.digitalwatch.hdwallpapers.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The launcher screen, its storage permission paths, the delayed start and the privacy link. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Action of the intent that a permission request starts; reading it off the queue makes the
     * next read return the following screen.
     */
    private static final String SYSTEM_DIALOG = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ClockPrefs prefs = new ClockPrefs(app);

    @Test
    public void firstRunShowsStartAndPrivacyLinkAndGrantOpensMainScreen() {
        // On a first run the start button row is shown and the loading bar is hidden.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.button_layout).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_loading_bar).getVisibility());
        splash.findViewById(R.id.agree_privacy_policy).performClick();
        assertEquals(PrivacyPolicy_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Opening the policy page keeps the splash alive, so the user can come back and start.
        assertFalse(splash.isFinishing());

        splash.findViewById(R.id.splash_letsGo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The request uses the activity's own code field, and the result below is sent back with
        // that same code.
        assertEquals(splash.permissionRequestCode, asked.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals(SYSTEM_DIALOG, shadowOf(splash).getNextStartedActivity().getAction());

        // Feeding the grant back stands for the user's answer: it must start MainActivity, finish
        // the splash and record the first-run flag.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(prefs.getBoolean("firsttimetstartbutton"));
    }

    @Test
    public void deniedForGoodSendsNextTapToSettingsPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A request cancelled before an answer (no results) remembers nothing.
        splash.onRequestPermissionsResult(10, new String[]{WRITE_EXTERNAL_STORAGE}, new int[0]);
        assertFalse(prefs.getBoolean("dontaskagaian"));
        // A plain denial (rationale shown) asks again and remembers nothing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        splash.onRequestPermissionsResult(10, new String[]{WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(prefs.getBoolean("dontaskagaian"));
        splash.findViewById(R.id.splash_letsGo).performClick();
        // The tap after a plain denial requests the permission again, with request code 10.
        assertEquals(10, shadowOf(splash).getLastRequestedPermission().requestCode);

        // "Don't ask again": no rationale any more.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        splash.onRequestPermissionsResult(10, new String[]{WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(prefs.getBoolean("dontaskagaian"));
        // A denial must not set the first-run flag, so the next launch still shows the start
        // button.
        assertFalse(prefs.getBoolean("firsttimetstartbutton"));

        // With dontaskagaian set, the tap shows a toast and opens this package's details page
        // instead of asking; the intent is read from the application's queue.
        splash.findViewById(R.id.splash_letsGo).performClick();
        assertEquals("Sorry for inconvenience now you have to enable permission from settings",
                ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void returningUserMovesOnAfterDelayAndWithoutPermissionIsAsked() {
        // A returning user without the permission is asked during setup, without any tap.
        prefs.setBoolean("firsttimetstartbutton", true);
        SplashActivity asked = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(asked).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(SYSTEM_DIALOG, shadowOf(asked).getNextStartedActivity().getAction());
        // Asked once: a second request at the same time would be cancelled at once.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Activity")) {
            assertFalse(log.msg, log.msg.contains("one set of permissions"));
        }

        // With the permission granted, the buttons are hidden and the loading bar is shown while
        // the delay runs.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.button_layout).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_loading_bar).getVisibility());
        // Nothing starts 100 ms before the delay ends; the next 200 ms pass the delay by 100 ms,
        // so MainActivity must start. With a 3000 ms delay, for example, the first idle stops at
        // 2900.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDelayMillis - 100));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
