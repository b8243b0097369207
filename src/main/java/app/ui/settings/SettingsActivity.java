package app.ui.settings;

import android.os.Bundle;
import android.view.WindowManager;

import app.jaldario.ClockPrefs;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    public ClockPrefs prefs;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.prefs = new ClockPrefs(this);
        applySettings();
    }

    // Keeps the screen on while the activity is shown if the "keepscreenon" setting is set.
    public final void applySettings() {
        ClockPrefs clockPrefs = new ClockPrefs(this);
        this.prefs = clockPrefs;
        if (clockPrefs.getBoolean("keepscreenon")) {
            // Clearing it when the setting is off undoes an earlier add.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
