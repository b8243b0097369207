/*
 * Tests the clock customize screen, opened with name, type and design extras from clockIntent. The
 * tests pick colours in the colour-picker dialog, move the size seek bars and choose date formats.
 * They check that each choice is saved in ClockPrefs and applied to the preview, and that the
 * position buttons start the matching activity with the clock's extras. A gallery pick is followed
 * through the activity result and the background copy, including the case where the copy cannot be
 * written. Other tests cover missing extras, an unreadable saved colour and an empty saved date
 * format.
 */
package com.live.data.clockwallpaper.activities;

import static com.live.data.clockwallpaper.activities.SetClockWallpaperTest.assertOnlyVisible;
import static com.live.data.clockwallpaper.activities.SetClockWallpaperTest.clockIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.jaldario.ClockPrefs;
import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.flask.colorpicker.ColorPickerView;
import com.live.data.clockwallpaper.ClockCustomViews.CustomAnalogClock;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customize screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomizeClockTest {

    /**
     * Indexed like the clocks grid: 0 is the analog preview and 1 to 5 are the digital designs.
     * The tests here use 0, 2 and 5.
     */
    private static final int[] CUSTOMIZE_VIEWS = {R.id.customizeClockview, R.id.Customize_digital_clock_1,
            R.id.Customize_digital_clock_2, R.id.Customize_digital_clock_3, R.id.Customize_digital_clock_4,
            R.id.Customize_digital_clock_5};

    /**
     * Reads and writes the application's preferences, which are the same ones the activity uses.
     */
    private final ClockPrefs prefs = new ClockPrefs(RuntimeEnvironment.getApplication());

    private static CustomizeClock_Activity open(String name, String type, String design) {
        return Robolectric.buildActivity(CustomizeClock_Activity.class,
                clockIntent(CustomizeClock_Activity.class, name, type, design)).setup().get();
    }

    /** Taps the fifth swatch of the open colour picker and OK; returns the colour tapped. */
    private static int pickColour() {
        // Assumes the most recent dialog is the colour picker. Its custom frame holds the
        // ColorPickerView as its first child, whose children are the swatches.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ColorPickerView) ((ViewGroup) picker.findViewById(R.id.custom)).getChildAt(0);
        View swatch = swatches.getChildAt(4);
        swatch.performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour returned is read from the swatch's own background, so the expected value does
        // not depend on a fixed constant.
        return ((ColorDrawable) swatch.getBackground()).getColor();
    }

    @Test
    public void analogSettingsSaveColourSizeAndDateAndOpenThePositionScreen() {
        CustomizeClock_Activity screen = open("clock1", "analog", "design");
        assertOnlyVisible(screen.getWindow().getDecorView(), CUSTOMIZE_VIEWS, 0);
        assertEquals(View.GONE, screen.findViewById(R.id.digitalclocksetting).getVisibility());

        screen.findViewById(R.id.backgroundAclock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.color).performClick();
        int colour = pickColour();
        // The saved string is "#" plus the upper-case hex of the ARGB int. For example, 0xFF00FF00
        // is saved as "#FF00FF00".
        assertEquals("#" + Integer.toHexString(colour).toUpperCase(), prefs.getString("backgroundcolor"));
        assertTrue(prefs.getBoolean("backgroundcolorChange"));
        assertFalse(prefs.getBoolean("backgroundpicChange"));
        assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) screen.findViewById(R.id.customizeImageview)).getColorFilter());

        screen.findViewById(R.id.ResizeAclock).performClick();
        Dialog size = ShadowDialog.getLatestDialog();
        ((SeekBar) size.findViewById(R.id.analogClockHight)).setProgress(200);
        ((SeekBar) size.findViewById(R.id.analogClockWidth)).setProgress(180);
        assertEquals(200, prefs.getInt("Clockhight"));
        assertEquals(180, prefs.getInt("Clockwidth"));
        CustomAnalogClock preview = screen.findViewById(R.id.customizeClockview);
        // The width bar's 180 goes to the layout width and the height bar's 200 goes to the layout
        // height.
        assertEquals(180, preview.getLayoutParams().width);
        assertEquals(200, preview.getLayoutParams().height);

        screen.findViewById(R.id.formateAClock).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // Choosing format2 and pressing OK turns the date on with "dd-MMM-yyyy".
        date.findViewById(R.id.format2).performClick();
        date.findViewById(R.id.ok_date_formate).performClick();
        assertTrue(prefs.getBoolean("showdate"));
        assertEquals("dd-MMM-yyyy", prefs.getString("dateformat"));
        assertTrue(preview.showDate);
        assertEquals("dd-MMM-yyyy", preview.getDateFormat());

        screen.findViewById(R.id.position_Aclock).performClick();
        Intent position = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResizePosition_Activity.class.getName(), position.getComponent().getClassName());
        assertEquals("clock1", position.getStringExtra("clockname"));
        assertEquals("analog", position.getStringExtra("clocktype"));
    }

    @Test
    public void galleryPictureIsCopiedIntoAppStorage() throws Exception {
        // A background colour is saved first, so the test can show that picking a picture turns
        // that choice off.
        prefs.setBoolean("backgroundcolorChange", true);
        prefs.setString("backgroundcolor", "#FF0000FF");
        CustomizeClock_Activity screen = open("clock1", "analog", "design");
        // A 60 by 40 green PNG in the cache dir stands in for the gallery file that the result
        // points to.
        File picked = new File(screen.getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        screen.findViewById(R.id.backgroundAclock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallary).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The result is delivered to this exact request, so its code is checked before use.
        assertEquals(234, pick.requestCode);
        receivePicture(screen, pick, picked);
        assertFalse(prefs.getBoolean("backgroundcolorChange"));
        File copy = new File(prefs.getString("backgroundpic"));
        // The copy must land in files/wallpaperbackground under the app's data dir.
        File folder = new File(screen.getApplicationInfo().dataDir, "files/wallpaperbackground");
        assertEquals(folder, copy.getParentFile());
        assertTrue(copy.length() > 0);

        // Where the copy cannot be written, that is said and the picked picture itself is kept.
        assertTrue(copy.delete() && folder.delete() && folder.createNewFile());
        receivePicture(screen, pick, picked);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertEquals(picked.getPath(), prefs.getString("backgroundpic"));
    }

    private void receivePicture(Activity screen, ShadowActivity.IntentForResult pick, File picked) throws Exception {
        // The flag is reset first, so the loop below waits for this result and not for an earlier
        // one.
        prefs.setBoolean("backgroundpicChange", false);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The copy runs on Dispatchers.IO and hands the path to the main thread.
        for (int i = 0; i < 200 && !prefs.getBoolean("backgroundpicChange"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(prefs.getBoolean("backgroundpicChange"));
    }

    @Test
    public void digitalSettingsSaveAndApplyTheClockColourAndOpenThePositionScreen() {
        CustomizeClock_Activity screen = open("clock1", "digital", "design2");
        // "design2" shows view index 2 only, and the analog settings panel is hidden.
        assertOnlyVisible(screen.getWindow().getDecorView(), CUSTOMIZE_VIEWS, 2);
        assertEquals(View.GONE, screen.findViewById(R.id.analogclocksetting).getVisibility());

        screen.findViewById(R.id.clockcolor_DClock).performClick();
        int colour = pickColour();
        assertEquals("#" + Integer.toHexString(colour).toUpperCase(), prefs.getString("digitalclockcolcor"));
        View clock = screen.findViewById(R.id.Customize_digital_clock_2);
        // The picked colour is applied to the hour text of the design-2 clock.
        assertEquals(colour, ((TextView) clock.findViewById(R.id.hour)).getCurrentTextColor());

        screen.findViewById(R.id.position_Dclock).performClick();
        Intent position = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResizeAndPosition_Digital_Activity.class.getName(), position.getComponent().getClassName());
        assertEquals("clock1", position.getStringExtra("clockname"));
        assertEquals("digital", position.getStringExtra("clocktype"));
        assertEquals("design2", position.getStringExtra("clockdesign"));
    }

    @Test
    public void missingExtrasShowDesignFiveAndAnUnreadableSavedColourShowsWhite() {
        prefs.setString("digitalclockcolcor", "no colour");
        // With all three extras null, the screen shows design 5 and the digital settings.
        CustomizeClock_Activity screen = open(null, null, null);
        assertOnlyVisible(screen.getWindow().getDecorView(), CUSTOMIZE_VIEWS, 5);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.digitalclocksetting).getVisibility());
        View clock = screen.findViewById(R.id.Customize_digital_clock_5);
        // A saved colour string that cannot be parsed leaves the hour text white.
        assertEquals(Color.WHITE, ((TextView) clock.findViewById(R.id.hour)).getCurrentTextColor());
    }

    @Test
    public void anEmptySavedDateFormatPreselectsFormatFiveAndThePreviewStillShowsADate() {
        prefs.setBoolean("showdate", true);
        prefs.setString("dateformat", "");
        CustomizeClock_Activity screen = open("clock1", "analog", "design");

        // The preview falls back to dd-MMM-yyyy: with the date on it draws more than without.
        CustomAnalogClock preview = screen.findViewById(R.id.customizeClockview);
        Bitmap withDate = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(withDate));
        // The field is changed directly and the view redrawn, so the two bitmaps differ only in
        // whether the date is drawn.
        preview.showDate = false;
        Bitmap withoutDate = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(withoutDate));
        assertFalse(withDate.sameAs(withoutDate));

        screen.findViewById(R.id.formateAClock).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // The preselected option is the one coloured green, which here is format5.
        assertEquals(screen.getColor(R.color.green), ((TextView) date.findViewById(R.id.format5)).getCurrentTextColor());
        date.findViewById(R.id.ok_date_formate).performClick();
        assertTrue(prefs.getBoolean("showdate"));
        // Pressing OK without a new choice saves the preselected format5 pattern.
        assertEquals("MMMM-dd", prefs.getString("dateformat"));
    }
}
