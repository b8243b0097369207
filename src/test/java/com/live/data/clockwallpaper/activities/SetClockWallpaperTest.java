/*
 * Checks the preview screen, which shows the chosen clock and, on its set button, copies that
 * clock's on-screen geometry into the static ClockState before asking the system for the
 * live-wallpaper picker. It also supplies helpers that ResizePositionTest uses: clockIntent builds
 * the launch intent; tapSet scrambles ClockState, opens the preview and taps set; and
 * assertOnlyVisible checks that exactly one view of a row is shown. Because ClockState is static
 * and outlives each activity, tests compare against it only after tapSet has overwritten it with
 * sentinel values. The WallpaperManager shadow replaces the library's own and counts clear()
 * calls.
 */
package com.live.data.clockwallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.state.ClockModelsKt;
import app.state.ClockState;
import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.live.data.clockwallpaper.ClockCustomViews.CustomAnalogClock;
import com.live.data.clockwallpaper.service.ClockWallpaperService;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The preview screen and its set button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetClockWallpaperTest.CountingWallpaperManager.class)
public class SetClockWallpaperTest {

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names android.app.wallpaper.WallpaperDescription
     * (API 36) and fails to load on SDK 35, so any WallpaperManager call throws NoClassDefFoundError
     * there. This shadow takes its place and counts the clear() calls the app makes.
     */
    @Implements(WallpaperManager.class)
    public static class CountingWallpaperManager {
        /**
         * Static counter shared by every shadow instance; the set-button test sets it to 0 first
         * so that only its own clear() calls are counted.
         */
        static int clears;

        /**
         * Replaces the real clear() with an increment, so no wallpaper is cleared during a test.
         */
        @Implementation
        protected void clear() {
            clears++;
        }
    }

    /**
     * Preview views in index order: the analog clock at 0, then digital designs one to five at 1
     * to 5.
     */
    static final int[] PREVIEW_VIEWS = {R.id.setWallpaperClockview, R.id.setwallpaper_digital_clock_1,
            R.id.setwallpaper_digital_clock_2, R.id.setwallpaper_digital_clock_3,
            R.id.setwallpaper_digital_clock_4, R.id.setwallpaper_digital_clock_5};

    /**
     * The three extras are added only when name is non-null, so a null name gives an intent with
     * no extras; this is how the missing-extras tests reach the defaults.
     */
    static Intent clockIntent(Class<?> screen, String name, String type, String design) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (name != null) {
            intent.putExtra("clockname", name).putExtra("clocktype", type).putExtra("clockdesign", design);
        }
        return intent;
    }

    /** Puts values into ClockState that no screen writes, so each check sees a fresh write. */
    static void scrambleClockState() {
        ClockState.currentClockType = ClockState.currentDesign = "?";
        ClockState.selectedClock = null;
        ClockState.analogLeft = ClockState.analogRight = ClockState.analogTop = ClockState.analogBottom = -7;
        ClockState.digitalLeft = ClockState.digitalRight = ClockState.digitalTop = ClockState.digitalBottom = -7;
        ClockState.analogWidth = ClockState.analogHeight = ClockState.digitalWidth = ClockState.digitalHeight = -7;
        ClockState.analogX = ClockState.analogY = ClockState.digitalX = ClockState.digitalY = -7f;
    }

    /** Opens the preview for the clock and taps its set button. */
    static SetClockWallpaper_Activity tapSet(String name, String type, String design) {
        scrambleClockState();
        SetClockWallpaper_Activity preview = Robolectric.buildActivity(SetClockWallpaper_Activity.class,
                clockIntent(SetClockWallpaper_Activity.class, name, type, design)).setup().get();
        // Idling after the click drains anything the click posted, so ClockState and the started
        // intents are final when tapSet returns.
        preview.findViewById(R.id.setwallpaper_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    static void assertOnlyVisible(View root, int[] ids, int shown) {
        for (int i = 0; i < ids.length; i++) {
            // The message names the index, so a failure shows which view was wrong; every other
            // view must be GONE, not INVISIBLE.
            assertEquals("view " + i, i == shown ? View.VISIBLE : View.GONE, root.findViewById(ids[i]).getVisibility());
        }
    }

    @Test
    public void setButtonCopiesThePreviewIntoClockStateAndAsksForTheLiveWallpaper() {
        // Reset before tapping so that the count below is exactly one clear() per tap.
        CountingWallpaperManager.clears = 0;
        SetClockWallpaper_Activity preview = tapSet("clock2", "analog", "design");
        View root = preview.getWindow().getDecorView();
        assertOnlyVisible(root, PREVIEW_VIEWS, 0);
        View clock = preview.findViewById(R.id.setWallpaperClockview);
        assertTrue(clock.getWidth() > 0);

        assertEquals(1, CountingWallpaperManager.clears);
        assertEquals("analog", ClockState.currentClockType);
        assertEquals("design", ClockState.currentDesign);
        assertEquals(ClockModelsKt.getClockByName("clock2"), ClockState.selectedClock);
        assertEquals(clock.getLeft(), ClockState.analogLeft);
        assertEquals(clock.getRight(), ClockState.analogRight);
        assertEquals(clock.getTop(), ClockState.analogTop);
        assertEquals(clock.getBottom(), ClockState.analogBottom);
        assertEquals(clock.getX(), ClockState.analogX, 0f);
        // Analog Y is stored 200 pixels plus the status bar height below the view's Y; for
        // example, Y 300 with a 24-pixel bar gives 524. The digital case below adds only the bar.
        assertEquals(clock.getY() + 200 + preview.getStatusBarHeight(), ClockState.analogY, 0f);
        assertEquals(clock.getWidth(), ClockState.analogWidth);
        assertEquals(clock.getHeight(), ClockState.analogHeight);

        // The picker intent must name ClockWallpaperService as the live wallpaper component.
        Intent live = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(new ComponentName(preview, ClockWallpaperService.class),
                live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Customize passes the same three extras on unchanged.
        preview.findViewById(R.id.customization_button).performClick();
        Intent customize = shadowOf(preview).getNextStartedActivity();
        assertEquals(CustomizeClock_Activity.class.getName(), customize.getComponent().getClassName());
        assertEquals("clock2", customize.getStringExtra("clockname"));
        assertEquals("analog", customize.getStringExtra("clocktype"));
        assertEquals("design", customize.getStringExtra("clockdesign"));

        // Every ImageButton in the toolbar is clicked, which reaches the navigation button without
        // knowing its id; the screen must then finish.
        ViewGroup toolbar = preview.findViewById(R.id.resize_clock_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(preview.isFinishing());
    }

    @Test
    public void thePreviewClockTicksOnlyWhileTheScreenIsOpen() {
        ActivityController<SetClockWallpaper_Activity> screen = Robolectric.buildActivity(SetClockWallpaper_Activity.class,
                clockIntent(SetClockWallpaper_Activity.class, "clock2", "analog", "design")).setup();
        CustomAnalogClock clock = screen.get().findViewById(R.id.setWallpaperClockview);
        // The clock replaces its Calendar on each tick, so after two seconds of looper time a
        // different instance shows that it has ticked.
        Calendar shown = clock.getCalendar();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotSame(shown, clock.getCalendar());

        // After destroy no tick may run: three seconds later the very same Calendar instance must
        // remain.
        screen.pause().stop().destroy();
        shown = clock.getCalendar();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(shown, clock.getCalendar());
    }

    @Test
    public void withoutALiveWallpaperScreenTheSetButtonShowsTheToast() {
        // With activity checks on, nothing resolves the live-wallpaper action, so the start fails,
        // the toast is shown, and no intent is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SetClockWallpaper_Activity preview = tapSet("clock2", "analog", "design");
        assertEquals("Sorry, your device not support Live wallpaper", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void missingExtrasShowDesignFiveAndSetItsGeometry() {
        SetClockWallpaper_Activity preview = tapSet(null, null, null);
        assertOnlyVisible(preview.getWindow().getDecorView(), PREVIEW_VIEWS, 5);
        View clock = preview.findViewById(R.id.setwallpaper_digital_clock_5);
        assertTrue(clock.getWidth() > 0);
        // With no extras, type and design are stored as the text "null", not as a null reference.
        assertEquals("null", ClockState.currentClockType);
        assertEquals("null", ClockState.currentDesign);
        // The default clock is the first entry of getAllClocks().
        assertEquals(ClockModelsKt.getAllClocks().get(0), ClockState.selectedClock);
        assertEquals(clock.getLeft(), ClockState.digitalLeft);
        assertEquals(clock.getRight(), ClockState.digitalRight);
        assertEquals(clock.getTop(), ClockState.digitalTop);
        assertEquals(clock.getBottom(), ClockState.digitalBottom);
        assertEquals(clock.getX(), ClockState.digitalX, 0f);
        assertEquals(clock.getY() + preview.getStatusBarHeight(), ClockState.digitalY, 0f);
        assertEquals(clock.getWidth(), ClockState.digitalWidth);
        assertEquals(clock.getHeight(), ClockState.digitalHeight);
    }
}
