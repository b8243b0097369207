/*
 * Drives the stopwatch tab of a real MainActivity under Robolectric and checks its buttons, time
 * fields and saved state together. openStopwatchTab must run first, because it sets the shared
 * main and prefs fields that the other helpers read. Time moves only when the main looper is idled
 * for a span, so each wait is a simulated idleFor and not a real sleep. The first test walks
 * through start, stop, restart and reset. The second leaves the tab and comes back, and expects a
 * running or stopped count to be rebuilt from the saved values.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.jaldario.ClockPrefs;

import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.live.data.clockwallpaper.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stopwatch tab: start, stop, reset, its display and its state across a new view. */
@RunWith(RobolectricTestRunner.class)
public class TimerFragmentTest {
    private MainActivity main;
    private ClockPrefs prefs;

    /**
     * Builds and sets up a fresh activity, switches the pager to position 2 and returns the first
     * attached TimerFragment it finds. If no TimerFragment is attached, it fails the test instead
     * of returning null.
     */
    private TimerFragment openStopwatchTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = new ClockPrefs(main);
        showTab(2);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimerFragment) {
                return (TimerFragment) f;
            }
        }
        throw new AssertionError("no stopwatch tab");
    }

    private void showTab(int position) {
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(position);
        // Running the posted main-thread work attaches the page fragment before anyone looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int colour(int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Pads to at least two digits, so 5 gives "05". Wider values are not cut, so 123 stays "123".
     */
    private static String two(long value) {
        return String.format("%02d", value);
    }

    @Test
    public void startStopResetDriveDisplayButtonAndPrefs() {
        TimerFragment timer = openStopwatchTab();
        TextView start = main.findViewById(R.id.start_button);
        assertEquals("START", text(R.id.start_button));

        start.performClick();
        assertEquals("STOP", text(R.id.start_button));
        assertEquals(main.getColor(android.R.color.holo_red_dark), colour(R.id.start_button));
        assertEquals(R.drawable.timer_button_stop, shadowOf(start.getBackground()).getCreatedFromResId());
        assertTrue(prefs.getBoolean("timeronoff"));
        // The saved start time is kept here so that a later restart can be checked against it.
        long startedAt = prefs.getLong("timerstarttime");
        assertTrue(startedAt > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        start.performClick();
        long stopped = prefs.getLong("timestoptime");
        // The value saved on stop must equal the fragment's live count at that moment.
        assertEquals(timer.elapsedMillis, stopped);
        assertTrue(stopped >= 2000);
        // The display is one 100 ms tick behind the count.
        assertEquals(two((stopped - 100) / 1000 % 60), text(R.id.sectextview));
        // With the same 2600, 2500 / 10 % 100 is 50, so the hundredths field reads "50".
        assertEquals(two((stopped - 100) / 10 % 100), text(R.id.milisectextview));
        assertEquals("00:" + two((stopped - 100) / 1000 % 60), text(R.id.animation_text));
        assertEquals(main.getColor(R.color.green), colour(R.id.sectextview));
        assertEquals(main.getColor(R.color.white), colour(R.id.minutstextview));
        assertEquals("START", text(R.id.start_button));
        assertEquals(main.getColor(R.color.green), colour(R.id.start_button));
        assertFalse(prefs.getBoolean("timeronoff"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Another second of looper time must leave a stopped count unchanged.
        assertEquals(stopped, timer.elapsedMillis);

        // Starting again keeps the first start time and counts on from the stopped value.
        start.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(startedAt, (long) prefs.getLong("timerstarttime"));
        assertTrue(timer.elapsedMillis > stopped);

        main.findViewById(R.id.reset_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, timer.elapsedMillis);
        for (int id : new int[]{R.id.hourstextview, R.id.minutstextview, R.id.sectextview, R.id.milisectextview}) {
            assertEquals("00", text(id));
        }
        assertEquals("00:00", text(R.id.animation_text));
        assertEquals(main.getColor(R.color.white), colour(R.id.sectextview));
        assertEquals("START", text(R.id.start_button));
        assertEquals(R.drawable.timer_button_start, shadowOf(start.getBackground()).getCreatedFromResId());
        assertFalse(prefs.getBoolean("timeronoff"));
        // Reset also clears both saved times to zero, so a new view has nothing to resume from.
        assertEquals(0L, (long) prefs.getLong("timerstarttime"));
        assertEquals(0L, (long) prefs.getLong("timestoptime"));
    }

    @Test
    public void newViewResumesRunningOrShowsStoppedTime() {
        TimerFragment timer = openStopwatchTab();
        main.findViewById(R.id.start_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The stopwatch was started 90 s ago by the wall clock the fragment resumes from.
        prefs.setLong("timerstarttime", System.currentTimeMillis() - 90_000);

        // Moving two pages away and back rebuilds the stopwatch view.
        showTab(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        showTab(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("STOP", text(R.id.start_button));
        assertTrue(timer.running);
        // 90 000 ms is 1 min 30 s, so the minutes field reads "01".
        assertEquals("01", text(R.id.minutstextview));
        assertEquals(main.getColor(R.color.green), colour(R.id.minutstextview));

        main.findViewById(R.id.start_button).performClick();
        long stopped = prefs.getLong("timestoptime");
        showTab(0);
        showTab(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("START", text(R.id.start_button));
        // When the view is rebuilt after a stop, the count is set to the saved stop time less one
        // 100 ms tick.
        assertEquals(stopped - 100, timer.elapsedMillis);
        assertEquals(two((stopped - 100) / 1000 / 60 % 60) + ":" + two((stopped - 100) / 1000 % 60),
                text(R.id.animation_text));
        assertEquals(two((stopped - 100) / 10 % 100), text(R.id.milisectextview));
    }
}
