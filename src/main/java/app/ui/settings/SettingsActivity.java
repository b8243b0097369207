package app.ui.settings;

import android.os.Bundle;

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
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON. Clearing it when the setting
            // is off undoes an earlier add.
            getWindow().addFlags(128);
        } else {
            getWindow().clearFlags(128);
        }
    }
}
