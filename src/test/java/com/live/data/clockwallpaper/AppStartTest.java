/*
 * Drives a first launch. The storage permission is granted, then the Start button on
 * SplashActivity is tapped, and the intent this starts is used to build MainActivity. After a
 * second of looper time, collectTexts walks the visible view tree so the three tab titles can be
 * checked. The decor view is then drawn into a bitmap and saved as a PNG. Native graphics mode
 * gives that drawing real pixels.
 */
package com.live.data.clockwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.live.data.clockwallpaper.activities.MainActivity;
import com.live.data.clockwallpaper.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user opens it: the launcher screen, storage permission granted, Start
 * tapped. Prints the screen reached with its visible texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startReachesMainScreenWithThreeTabs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_letsGo).performClick();
        // The tap only records the started intent. The next activity is built from that intent by
        // hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One second of simulated looper time lets delayed UI work finish before the tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen reached: " + main.getClass().getSimpleName());
        System.out.println("Visible texts: " + texts);
        assertTrue(texts.containsAll(List.of("Clocks", "Alarms", "Stopwatch")));

        // The bitmap takes the size the decor view got from layout, so the screenshot matches what
        // was measured.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/start-screen.png");
        // The target folder may not exist yet, so it is created before the stream opens.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Does a depth-first walk in child order and appends every non-empty TextView text. Any view
     * that is not VISIBLE is skipped together with its whole subtree, so texts on hidden tabs or
     * dialogs are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
