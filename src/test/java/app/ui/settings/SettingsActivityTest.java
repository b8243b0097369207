/*
 * Checks that launching a screen sets or leaves clear the window's keep-screen-on flag according
 * to the saved "keepscreenon" preference.
 */
package app.ui.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import app.jaldario.ClockPrefs;

import com.live.data.clockwallpaper.activities.MainActivity;
import com.live.data.clockwallpaper.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen built on SettingsActivity follows the "keepscreenon" setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static boolean keepsScreenOn(Activity activity) {
        // The flag is tested by masking the window attribute bits.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void keepScreenOnFollowsSetting() {
        // With the preference never set, no flag is added.
        assertFalse(keepsScreenOn(Robolectric.buildActivity(SplashActivity.class).setup().get()));

        // The preference is written before the activities are built, since each one reads it while
        // it is being set up.
        new ClockPrefs(RuntimeEnvironment.getApplication()).setBoolean("keepscreenon", true);
        assertTrue(keepsScreenOn(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        assertTrue(keepsScreenOn(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }
}
