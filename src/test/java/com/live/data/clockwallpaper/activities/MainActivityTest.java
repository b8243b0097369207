/*
 * Drives MainActivity through its tab bar, its Back handling and its rate dialog, checking what
 * the user would see. Each test builds a fresh activity through start(), which idles the main
 * looper so that posted work such as fragment transactions has run before any view is looked up.
 * The tab test walks the tabs in order and, for each one, finds the fragment of the expected class
 * and checks that its view sits directly in the pager. The rate tests read the dialog with
 * ShadowDialog.getLatestDialog() and the launched intents with getNextStartedActivity(), which
 * hands out each started intent once, in order.
 */
package com.live.data.clockwallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.alarm.AlarmListFragment;
import app.alarm.TimerFragment;
import app.alarm.WatchesFragment;
import app.state.FullScreenDialog;

import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The three tabs and their fragments, the exit dialog on Back, the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store link that the rate-now button must open; the test compares the intent's data
     * string with it exactly.
     */
    private static final String STORE_URL = "market://details?id=com.analogclock.live.digitalwatch.hdwallpapers";
    /**
     * Web form of the same page, expected only when no activity resolves the store link; the
     * scheme must match as well.
     */
    private static final String WEB_URL =
            "http://play.google.com/store/apps/details?id=com.analogclock.live.digitalwatch.hdwallpapers";
    /**
     * The application's shadow is what turns on activity resolution in the fallback test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        // setup() runs the activity through create, start, resume and visible; the idle after it
        // drains anything posted during those steps, so later lookups see the finished layout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void tabsShowTheirFragmentsAndBackAsksBeforeExit() {
        MainActivity main = start();
        TabLayout tabs = main.findViewById(R.id.main_tablayout);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Expected fragment class for each tab position, so tab i must both move the pager to page
        // i and bring up kinds[i].
        Class<?>[] kinds = {WatchesFragment.class, AlarmListFragment.class, TimerFragment.class};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Keeps the last fragment whose class matches exactly; if none matches, shown
                // stays null and the next line throws instead of failing an assertion.
                shown = f.getClass() == kinds[i] ? f : shown;
            }
            // A direct parent of the pager shows that the fragment is hosted as a page.
            assertSame(pager, shown.getView().getParent());
        }

        // Back must not finish at once: it opens a FullScreenDialog, and No closes it while the
        // activity keeps running.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof FullScreenDialog && exit.isShowing());
        exit.findViewById(R.id.exit_no_button).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A second Back opens a new dialog, so the latest one is fetched again before Yes is
        // pressed.
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.exit_yes_button).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateOpensStorePageAndLaterOnlyCloses() {
        MainActivity main = start();
        main.findViewById(R.id.main_rate_button).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.rate_later_button).performClick();
        assertFalse(rate.isShowing());
        // Later must start nothing, so no intent may be queued.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.main_rate_button).performClick();
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rate_now_button).performClick();
        // Activity checks are off here, so the store intent is recorded even though nothing could
        // handle it.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_URL, store.getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void rateFallsBackToWebPageWithoutStoreApp() {
        MainActivity main = start();
        // Only a browser can take the intent: the market:// start throws ActivityNotFoundException.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_URL));
        // Registers an activity for the web intent only, so resolution succeeds for that intent
        // and fails for the store link.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        main.findViewById(R.id.main_rate_button).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rate_now_button).performClick();
        // Exactly one intent must be started, the web one; the second read returning null shows
        // that the failed store attempt left nothing queued.
        assertEquals(WEB_URL, shadowOf(main).getNextStartedActivity().getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(rate.isShowing());
    }
}
