/*
 * Robolectric tests with native graphics that render the wallpaper engine's frames into bitmaps
 * and check where pixels land. Each test writes ClockPrefs values and the static ClockState fields
 * the engine reads, then draws with a freshly created engine. Because those statics outlive a
 * test, every test sets all the fields it relies on. drawnArea and hasPixel locate what was drawn,
 * and the Hand drawable records the rotation ClockHands applies, so hand angles are checked
 * without reading pixels.
 */
package com.live.data.clockwallpaper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import app.clock.draw.ClockHands;
import app.jaldario.ClockPrefs;
import app.state.ClockModelsKt;
import app.state.ClockState;
import com.live.data.clockwallpaper.ClockCustomViews.CustomAnalogClock;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The live wallpaper engine draws the background and the clock where ClockState says. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockWallpaperServiceTest {

    private final ClockPrefs prefs = new ClockPrefs(RuntimeEnvironment.getApplication());

    private ClockWallpaperService.ClockEngine engine() {
        // Each call builds a new service and a new engine.
        return (ClockWallpaperService.ClockEngine) Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
    }

    /** The smallest rectangle holding every pixel of rows top..bottom that differs from the background. */
    private static Rect drawnArea(Bitmap frame, int background, int top, int bottom) {
        Rect area = new Rect();
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getPixel(x, y) != background) {
                    area.union(x, y, x + 1, y + 1);
                }
            }
        }
        return area;
    }

    /** Writes a 40 x 40 picture of one colour and returns its file. */
    private static File picture(String name, int color) throws Exception {
        // The name picks the file, so bg.png and bg2.png give the engine two different paths.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the colour read back after decoding is exactly the one erased
            // in.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** A hand that keeps the rotation, in degrees from 0 to 360, the canvas had when it was drawn. */
    private static final class Hand extends ColorDrawable {
        float angle;

        /**
         * Draws nothing; it only records the canvas transform at the moment ClockHands draws it.
         */
        @Override
        public void draw(Canvas canvas) {
            float[] m = new float[9];
            canvas.getMatrix().getValues(m);
            // For a rotation by an angle a, the matrix holds cos a in MSCALE_X and sin a in
            // MSKEW_Y, so atan2 gives a in -180..180. Adding 360 and taking the remainder maps
            // that onto 0..360, so a turn of -90 is read as 270.
            angle = (float) (Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])) + 360) % 360;
        }
    }

    /**
     * Needs an exact colour match, so only solid pixels count, not anti-aliased edges.
     */
    private static boolean hasPixel(Bitmap frame, Rect area, int color) {
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                if (frame.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void engineDrawsBackgroundAndClockAtTheSavedPlace() throws Exception {
        prefs.setBoolean("backgroundcolorChange", true);
        // Opaque blue, which drawnArea below treats as background.
        prefs.setString("backgroundcolor", "#FF0000FF");
        ClockState.selectedClock = ClockModelsKt.getClockByName("clock2");
        ClockState.analogLeft = 0;
        ClockState.analogTop = 0;
        // Chained assignment makes right, bottom, width and height all 200, so the allowed box is
        // 60..260 by 150..350.
        ClockState.analogRight = ClockState.analogBottom = ClockState.analogWidth = ClockState.analogHeight = 200;
        ClockState.analogX = 60;
        ClockState.analogY = 150;
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        engine().drawAnalogClock(new Canvas(frame));
        Rect clock = drawnArea(frame, Color.BLUE, 0, 470);
        assertTrue("analog clock drawn inside its box: " + clock,
                !clock.isEmpty() && new Rect(60, 150, 260, 350).contains(clock));

        // The digital design on a gallery picture, which is centred on the screen. Robolectric's
        // BitmapFactory.decodeFile needs the JVM flag --add-opens=java.base/java.io=ALL-UNNAMED.
        prefs.setBoolean("backgroundcolorChange", false);
        // With the colour flag off, the engine is expected to draw this picture instead.
        prefs.setString("backgroundpic", picture("bg.png", Color.GREEN).getPath());
        prefs.setString("digitalclockcolcor", "#FFFF0000");
        ClockState.currentDesign = "design3";
        ClockState.digitalLeft = ClockState.digitalTop = 0;
        ClockState.digitalRight = ClockState.digitalWidth = 250;
        ClockState.digitalBottom = ClockState.digitalHeight = 100;
        ClockState.digitalX = 20;
        ClockState.digitalY = 30;
        // The new bitmap starts transparent, so drawnArea with background 0 finds only what the
        // engine paints.
        frame = Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888);
        ClockWallpaperService.ClockEngine running = engine();
        running.drawDigitalClock(new Canvas(frame));
        // Below the clock's box only the centred 40 x 40 picture is drawn.
        assertEquals(new Rect(280, 480, 320, 520), drawnArea(frame, 0, 460, 1000));
        assertEquals(Color.GREEN, frame.getPixel(300, 500));
        // Rows above 460 stop short of the picture at 480, so this area is the clock alone.
        Rect digital = drawnArea(frame, 0, 0, 460);
        assertTrue("digital clock drawn inside its box: " + digital,
                !digital.isEmpty() && new Rect(20, 30, 20 + 450, 30 + 400).contains(digital));
        // A solid red pixel shows that the digitalclockcolcor value reached the clock.
        assertTrue(hasPixel(frame, digital, Color.RED));

        // A picture chosen while the wallpaper runs shows on its next frame.
        prefs.setString("backgroundpic", picture("bg2.png", Color.YELLOW).getPath());
        // Same engine as before, so this check fails if the engine kept drawing the first picture.
        running.drawDigitalClock(new Canvas(frame));
        assertEquals(Color.YELLOW, frame.getPixel(300, 500));
    }

    @Test
    public void handsPointAtTheTimeAndTheFaceFollowsANewScale() {
        // Both are statics, cleared so that an earlier test cannot leave them set.
        CustomAnalogClock.hourOnTop = CustomAnalogClock.twentyFourHourDial = false;
        Hand hour = new Hand(), minute = new Hand(), second = new Hand();
        Calendar at = Calendar.getInstance();
        at.set(2026, Calendar.DECEMBER, 16, 3, 30, 15);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        new ClockHands(hour, minute, second, true).draw(canvas, 200, 200, 400, 400, at, false);
        // 3 hours at 30 degrees plus 30 minutes at 0.5 gives 105. The 15 seconds would add 0.125,
        // more than the tolerance, so the hour hand must not count them.
        assertEquals(105f, hour.angle, 0.01f);
        // The minute hand creeps on by the seconds: 180 + 15 / 60 * 6.
        assertEquals(181.5f, minute.angle, 0.01f);
        // 15 seconds at 6 degrees each.
        assertEquals(90f, second.angle, 0.01f);

        CustomAnalogClock clock = new CustomAnalogClock(RuntimeEnvironment.getApplication());
        clock.layout(0, 0, 400, 400);
        // The first draw sets the face bounds, which must match the full face width.
        clock.draw(canvas);
        assertEquals(clock.getFaceWidth(), clock.getFaceDrawable().getBounds().width());
        clock.setScale(0.5f);
        clock.draw(canvas);
        // After setScale(0.5f), the next draw must halve the face bounds.
        assertEquals(clock.getFaceWidth() / 2, clock.getFaceDrawable().getBounds().width());
    }

    @Test
    public void unknownDesignAndUnreadableClockColourStillDrawTheClockInWhite() {
        prefs.setBoolean("backgroundcolorChange", true);
        // Opaque black, which drawnArea below treats as background.
        prefs.setString("backgroundcolor", "#FF000000");
        // Not a colour string, so the engine has to fall back to another colour.
        prefs.setString("digitalclockcolcor", "no colour");
        // The literal text "null", which names no design.
        ClockState.currentDesign = "null";
        ClockState.digitalLeft = ClockState.digitalTop = 0;
        ClockState.digitalRight = ClockState.digitalWidth = 250;
        ClockState.digitalBottom = ClockState.digitalHeight = 100;
        ClockState.digitalX = ClockState.digitalY = 10;
        Bitmap frame = Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888);
        engine().drawDigitalClock(new Canvas(frame));
        Rect digital = drawnArea(frame, Color.BLACK, 0, 500);
        // Allowed box of 10..560 by 10..310, placed at the clock position of 10.
        assertTrue(!digital.isEmpty() && new Rect(10, 10, 10 + 550, 10 + 300).contains(digital));
        // A white pixel shows the fallback colour used for the unreadable value.
        assertTrue(hasPixel(frame, digital, Color.WHITE));
    }
}
