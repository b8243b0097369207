/*
 * Exercises the analog and digital resize screens with real touch events, then checks that the
 * geometry they save to ClockPrefs is what SetClockWallpaper_Activity later copies into
 * ClockState. Native graphics mode gives real sizes and positions after layout, and the counting
 * WallpaperManager shadow lets the set button run. Every touch goes through touch(), which idles
 * the main looper after dispatch so that moves and listener work are applied before the next
 * assertion. Each test saves through the screen's own button and then calls tapSet, which
 * scrambles ClockState first, so a match can only come from a fresh write.
 */
package com.live.data.clockwallpaper.activities;

import static com.live.data.clockwallpaper.activities.SetClockWallpaperTest.assertOnlyVisible;
import static com.live.data.clockwallpaper.activities.SetClockWallpaperTest.clockIntent;
import static com.live.data.clockwallpaper.activities.SetClockWallpaperTest.tapSet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.jaldario.ClockPrefs;
import app.state.ClockState;
import com.analogclock.live.digitalwatch.hdwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Drag and size the clock, save what the set button reads; Back asks first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SetClockWallpaperTest.CountingWallpaperManager.class)
public class ResizePositionTest {

    /**
     * Digital clock views in design order; assertOnlyVisible compares by index, so design2 is
     * index 1 and the default design five is index 4.
     */
    private static final int[] RESIZE_VIEWS = {R.id.resize_digital_clock_design_1, R.id.resize_digital_clock_design_2,
            R.id.resize_digital_clock_design_3, R.id.resize_digital_clock_design_4, R.id.resize_digital_clock_design_5};

    /**
     * Reads the same preferences that the screens write, through the application context.
     */
    private final ClockPrefs prefs = new ClockPrefs(RuntimeEnvironment.getApplication());

    private static <T extends Activity> T open(Class<T> screen, String name, String type, String design) {
        return Robolectric.buildActivity(screen, clockIntent(screen, name, type, design)).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the meta state is 0; the event goes straight
        // to the view and is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the view by (dx, dy) on the screen. */
    private static void drag(View view, float dx, float dy) {
        // All three events use the same base point, so the view is moved by the difference between
        // the down and move points; for example, dx 30 moves it from 100 to 130.
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(view, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
    }

    /** A finger taps the size bar at the given part of its width. */
    private static void slide(View bar, float part) {
        // Down and up land on the same spot, so the bar gets a tap rather than a slide; with part
        // 0.5 on a bar 600 wide the touch is at x 300, halfway along its height.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * part, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * part, bar.getHeight() / 2f);
    }

    /** Buttons of an AlertDialog run their listeners through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A first drag past the left edge is refused and leaves the clock where it was. */
    private static void refusedDragKeepsThePlace(View clock) {
        // The clock must start to the right of the edge, or the refused move could not be told
        // apart.
        float x = clock.getX(), y = clock.getY();
        assertTrue(x > 0);
        // A move of -x-50 would put the left edge at -50; the screen must ignore it, and both
        // coordinates must stay exactly as before.
        drag(clock, -x - 50, 0);
        assertEquals(x, clock.getX(), 0f);
        assertEquals(y, clock.getY(), 0f);
    }

    private static int[] onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at;
    }

    @Test
    public void analogDragAndSizeBarSaveWhatTheSetButtonUses() {
        ResizePosition_Activity screen = open(ResizePosition_Activity.class, "clock2", "analog", "design");
        View clock = screen.findViewById(R.id.resizeClockview);
        // The width is read before the slide so the test can show that the halfway tap shrinks the
        // clock.
        int fullSize = clock.getWidth();
        slide(screen.findViewById(R.id.resizeseekBar), 0.5f);
        assertTrue(clock.getWidth() < fullSize);
        float x = clock.getX();
        refusedDragKeepsThePlace(clock);
        drag(clock, 30, 40);
        // The refused drag left the clock at x, so a 30-pixel drag must land it at exactly x + 30;
        // the 40-pixel y move is not checked here.
        assertEquals(x + 30, clock.getX(), 0f);
        // Screen coordinates are read before saving, because the saved Clockx and Clocky must
        // equal the on-screen location rather than getX() and getY().
        int[] at = onScreen(clock);
        screen.findViewById(R.id.save_position_analog).performClick();
        assertTrue(screen.isFinishing());

        // One save must set all three change flags.
        assertTrue(prefs.getBoolean("sizechange") && prefs.getBoolean("xychange") && prefs.getBoolean("hightwidthchange"));
        assertEquals(clock.getWidth(), prefs.getInt("Clockwidth"));
        assertEquals(clock.getHeight(), prefs.getInt("Clockhight"));
        assertEquals(clock.getLeft(), prefs.getInt("Clockleft"));
        assertEquals(clock.getBottom(), prefs.getInt("Clockbottom"));
        assertEquals(at[0], prefs.getFloat("Clockx"), 0f);
        assertEquals(at[1], prefs.getFloat("Clocky"), 0f);

        // The set screen must copy the saved values into ClockState, including Clockright and
        // Clocktop, which this test never compares with the view.
        tapSet("clock2", "analog", "design");
        assertEquals(prefs.getInt("Clockleft"), ClockState.analogLeft);
        assertEquals(prefs.getInt("Clockright"), ClockState.analogRight);
        assertEquals(prefs.getInt("Clocktop"), ClockState.analogTop);
        assertEquals(prefs.getInt("Clockbottom"), ClockState.analogBottom);
        assertEquals(at[0], ClockState.analogX, 0f);
        assertEquals(at[1], ClockState.analogY, 0f);
        assertEquals(clock.getWidth(), ClockState.analogWidth);
        assertEquals(clock.getHeight(), ClockState.analogHeight);
    }

    @Test
    public void digitalDragAndSizeBarSaveWhatTheSetButtonUses() {
        ResizeAndPosition_Digital_Activity screen = open(ResizeAndPosition_Digital_Activity.class, "clock1", "digital", "design2");
        // design2 must show only the second digital view.
        assertOnlyVisible(screen.getWindow().getDecorView(), RESIZE_VIEWS, 1);
        View clock = screen.findViewById(R.id.resize_digital_clock_design_2);
        int fullWidth = clock.getWidth();
        slide(screen.findViewById(R.id.resizeseekBar_digital), 0.8f);
        assertTrue(clock.getWidth() < fullWidth);
        refusedDragKeepsThePlace(clock);
        drag(clock, 20, 50);
        int[] at = onScreen(clock);
        screen.findViewById(R.id.save_position_digital).performClick();
        assertTrue(screen.isFinishing());

        assertTrue(prefs.getBoolean("digitalsizechange") && prefs.getBoolean("digitalxychange")
                && prefs.getBoolean("digitalhightwidthchange"));
        // The digital save also stores a font size, which must be above 3 after a tap at 80
        // percent.
        assertTrue(prefs.getFloat("clockfontsize") > 3);
        assertEquals(clock.getWidth(), prefs.getInt("DigitalClockwidth"));
        assertEquals(clock.getTop(), prefs.getInt("DigitalClocktop"));
        assertEquals(at[0], prefs.getFloat("DigitalClockx"), 0f);
        assertEquals(at[1], prefs.getFloat("DigitalClocky"), 0f);

        tapSet("clock1", "digital", "design2");
        assertEquals(prefs.getInt("DigitalClockleft"), ClockState.digitalLeft);
        assertEquals(prefs.getInt("DigitalClockright"), ClockState.digitalRight);
        assertEquals(prefs.getInt("DigitalClocktop"), ClockState.digitalTop);
        assertEquals(prefs.getInt("DigitalClockbottom"), ClockState.digitalBottom);
        assertEquals(at[0], ClockState.digitalX, 0f);
        assertEquals(at[1], ClockState.digitalY, 0f);
        assertEquals(clock.getWidth(), ClockState.digitalWidth);
        assertEquals(clock.getHeight(), ClockState.digitalHeight);
    }

    @Test
    public void backAfterAChangeAsksBeforeLosingIt() {
        // With nothing moved or resized, Back finishes at once without a dialog.
        ResizePosition_Activity untouched = open(ResizePosition_Activity.class, "clock2", "analog", "design");
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        ResizePosition_Activity analog = open(ResizePosition_Activity.class, "clock2", "analog", "design");
        drag(analog.findViewById(R.id.resizeClockview), 30, 40);
        analog.onBackPressed();
        // The message is compared word for word, so changing its wording breaks this test.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your all changing will be lost?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertFalse(analog.isFinishing());
        // Negative closes the dialog and keeps the screen open with the change still in place.
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertFalse(analog.isFinishing());
        analog.onBackPressed();
        // Positive finishes without saving, so the position flag stays unset.
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(analog.isFinishing());
        assertFalse(prefs.getBoolean("xychange"));

        ResizeAndPosition_Digital_Activity digital = open(ResizeAndPosition_Digital_Activity.class, "clock1", "digital", "design1");
        slide(digital.findViewById(R.id.resizeseekBar_digital), 0.8f);
        digital.onBackPressed();
        assertFalse(digital.isFinishing());
        // A size change alone is enough to bring up the question, and Positive leaves the size
        // flag unset.
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(digital.isFinishing());
        assertFalse(prefs.getBoolean("digitalsizechange"));
    }

    @Test
    public void missingExtrasOpenTheFirstClockAndDesignFive() {
        // With no extras, the analog screen still shows its clock and the digital screen falls
        // back to design five.
        ResizePosition_Activity analog = open(ResizePosition_Activity.class, null, null, null);
        assertEquals(View.VISIBLE, analog.findViewById(R.id.resizeClockview).getVisibility());
        ResizeAndPosition_Digital_Activity digital = open(ResizeAndPosition_Digital_Activity.class, null, null, null);
        assertOnlyVisible(digital.getWindow().getDecorView(), RESIZE_VIEWS, 4);
    }
}
