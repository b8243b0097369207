/*
 * Shows a splash screen that only lets the user into MainActivity once write access to external
 * storage is granted. On a first run the "firsttimetstartbutton" preference is unset, so it shows
 * a start button. That button calls ensureStoragePermission and, on success, stores the flag and
 * opens MainActivity. On later runs where the permission is already held, it shows a loading bar
 * and posts finishRunnable after splashDelayMillis. If the user denies the permission permanently,
 * onRequestPermissionsResult stores "dontaskagaian", and later checks send the user to the app's
 * system settings page instead of asking again. It also subscribes to a messaging topic named
 * after the package.
 */
package com.live.data.clockwallpaper.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.jaldario.ClockPrefs;
import app.ui.settings.SettingsActivity;

import com.analogclock.live.digitalwatch.hdwallpapers.BuildConfig;
import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.google.firebase.messaging.FirebaseMessaging;

/*
 * The  SplashActivity extends SettingsActivity
 * Requesting Storage permission After click ok
 * */
public final class SplashActivity extends SettingsActivity  {

    public ClockPrefs savePref;
    /**
     * Splash wait in milliseconds; 3000 means finishRunnable runs three seconds after onCreate
     * posts it.
     */
    public long splashDelayMillis = 3000;
    /**
     * Set only on the launch path where the permission is already held, so it can still be null in
     * onDestroy.
     */
    public Handler mDelayHandler;
    /**
     * Request code sent with every storage permission request made by ensureStoragePermission.
     */
    public final int permissionRequestCode = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        savePref = new ClockPrefs(this);
        // The default Firebase app has to exist before FirebaseMessaging.getInstance on the next
        // call can return an instance.
        com.google.firebase.FirebaseApp.initializeApp(this);
        String key = "com.analogclock.live.digitalwatch.hdwallpapers";



        // Subscribes this install to the topic named by the package string, so messages sent to
        // that topic reach it.
        FirebaseMessaging.getInstance().subscribeToTopic(key);


        // Until some launch has stored the flag, the start button is shown and the loader hidden;
        // no permission is asked yet on this path.
        if (!savePref.getBoolean("firsttimetstartbutton")) {
            findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.splash_loading_bar).setVisibility(View.GONE);

        } else if (ensureStoragePermission()) {

            // Returning user who already holds the permission: hide the button and advance on its
            // own after the delay.
            findViewById(R.id.button_layout).setVisibility(View.GONE);
            findViewById(R.id.splash_loading_bar).setVisibility(View.VISIBLE);

            mDelayHandler = new Handler();
            // Handler() binds to the looper of the thread running onCreate, so finishRunnable runs
            // on the main thread.
            mDelayHandler.postDelayed(finishRunnable, splashDelayMillis);

        } else {
            // ensureStoragePermission has already asked or opened settings.
            if (mDelayHandler != null) {
                mDelayHandler.removeCallbacks(finishRunnable);
            }
        }


        findViewById(R.id.splash_letsGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A false result means a permission dialog or the settings screen has just been
                // opened. Navigation then waits for onRequestPermissionsResult or another tap.
                if (ensureStoragePermission()) {
                    // Storing the flag makes later launches take the loading-bar path instead of
                    // showing this button.
                    savePref.setBoolean("firsttimetstartbutton", true);
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        });




        findViewById(R.id.agree_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy policy on top of the splash without finishing it, so Back
                // returns here.
                startActivity(new Intent(SplashActivity.this, PrivacyPolicy_Activity.class));

            }
        });
    }



    /**
     * A grant here leads on exactly like the start button. A denial with no rationale to show
     * means the user chose not to be asked again. Storing "dontaskagaian" then makes the next
     * ensureStoragePermission open settings rather than send a request the system would deny at
     * once.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {


        savePref = new ClockPrefs(this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was cancelled before the user answered, which
        // changes nothing. Only the first entry is read because one permission is requested.
        if (grantResults.length != 0) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                savePref.setBoolean("firsttimetstartbutton", true);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();

            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                savePref.setBoolean("dontaskagaian", true);

            }
        }

    }


    /**
     * Returns true only when the permission is already granted. Otherwise it starts one of three
     * actions and returns false. Trace: a denial that can still be explained re-requests, a stored
     * "dontaskagaian" opens settings, and any other case is treated as a first request.
     */
    public final boolean ensureStoragePermission() {

        savePref = new ClockPrefs(this);
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            Log.i("permission", "permissison not granted");


            // True after an earlier plain denial, so asking again can still show the system
            // dialog.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {



                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                Log.i("permission", "permissison: user deined but no click never ask again");
                return false;

            } else if (savePref.getBoolean("dontaskagaian")) {

                // The system will not show the dialog any more, so the only way to grant the
                // permission is the app details screen.
                Toast.makeText(this, "Sorry for inconvenience now you have to enable permission from settings", Toast.LENGTH_LONG).show();

                // A "package:" URI built from the application id picks out this app's own details
                // page.
                Uri uri = Uri.fromParts("package", BuildConfig.APPLICATION_ID, null);

                Intent settingsIntent = new Intent();
                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.setData(uri);
                // NEW_TASK is required because the intent is started from the application context
                // rather than from an activity.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(settingsIntent);

                return false;

            } else {

                // No rationale and no stored flag: treated as a request the user has never
                // answered.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                Log.i("permission", "permissison :user never seen permision");
                return false;
            }


        } else {
            Log.i("permission", "permissison  granted");
            return true;

        }
    }


    /**
     * The isFinishing guard skips navigation if the activity is already closing when the delay
     * ends.
     */
    public final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                savePref.setBoolean("firsttimetstartbutton", true);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();

            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes the pending callback so it cannot start MainActivity after this activity is
        // destroyed.
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacks(finishRunnable);
        }
        super.onDestroy();
    }


}
