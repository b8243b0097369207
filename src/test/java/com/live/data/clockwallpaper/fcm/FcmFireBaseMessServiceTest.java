/*
 * Robolectric tests that pass push data bundles to FcmFireBaseMessService.onMessageReceived and
 * read back what the shadow NotificationManager holds. The five-key bundle from message() is the
 * baseline that posts. Each other check drops or alters one key, installs the linked app or sets
 * the premium flag, and expects nothing to be posted. setUp gives every test a fresh service and a
 * cleared AppPrefs singleton.
 */
package com.live.data.clockwallpaper.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.prefs.AppPrefs;

import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push data message posts the custom notification unless a rule holds it back. */
@RunWith(RobolectricTestRunner.class)
public class FcmFireBaseMessServiceTest {
    /**
     * Package id at the end of app_url; the second test installs a package under this name so that
     * the installed-app rule applies.
     */
    private static final String TARGET = "com.example.otherapp";
    private final Application app = RuntimeEnvironment.getApplication();
    private FcmFireBaseMessService service;

    @Before
    public void setUp() {
        // Both are statics that would otherwise carry the previous test's application.
        AppPrefs.instance = null;
        // Picasso takes its context from this provider, which Robolectric does not start by
        // itself.
        Robolectric.setupContentProvider(PicassoProvider.class,
                app.getPackageName() + ".com.squareup.picasso");
        service = Robolectric.setupService(FcmFireBaseMessService.class);
    }

    private static Bundle message() {
        Bundle data = new Bundle();
        // Both image URLs name files that do not exist, yet the first test still expects a post,
        // so a failed image load does not stop the notification.
        data.putString("icon", "file:///no-such-dir/icon.png");
        data.putString("title", "Other app");
        data.putString("short_desc", "Try it");
        data.putString("feature", "file:///no-such-dir/feature.png");
        data.putString("app_url", "https://play.google.com/store/apps/details?id=" + TARGET);
        return data;
    }

    /**
     * The count covers every notification posted during the test, not just this call, so each 0
     * after a held-back bundle keeps a later 1 meaningful.
     */
    private int posted(Bundle data) {
        service.onMessageReceived(new RemoteMessage(data));
        // Runs whatever the service left queued on the main looper before the notifications are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().size();
    }

    @Test
    public void fiveKeysPostCustomNotification() {
        Bundle data = message();
        // long_desc is an optional sixth key; when it is present the long description view must be
        // visible.
        data.putString("long_desc", "More words");
        assertEquals(1, posted(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Other app", shown.getChannelId());
        assertEquals(R.layout.notification_app, shown.contentView.getLayoutId());
        // Inflates the RemoteViews into real views so their texts can be read.
        View card = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("Other app", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Try it", ((TextView) card.findViewById(R.id.tv_short_desc)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_long_desc).getVisibility());
        assertEquals("https://play.google.com/store/apps/details?id=" + TARGET,
                shadowOf(shown.contentIntent).getSavedIntent().getDataString());
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void missingKeyInstalledAppOrPremiumPostNothing() {
        Bundle noFeature = message();
        noFeature.remove("feature");
        assertEquals(0, posted(noFeature));
        Bundle shortUrl = message();
        // Same package id but without the Play details path, which alone makes the service post
        // nothing.
        shortUrl.putString("app_url", "https://example.org/" + TARGET);
        assertEquals(0, posted(shortUrl));

        PackageInfo installed = new PackageInfo();
        installed.packageName = TARGET;
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertEquals(0, posted(message()));
        // Removed again so the premium check below is not also held back by the installed app.
        shadowOf(app.getPackageManager()).removePackage(TARGET);

        // commit writes synchronously, so the service reads the flag on its very next call.
        new AppPrefs(app).prefs.edit().putBoolean("is_premium", true).commit();
        assertEquals(0, posted(message()));
        // Neither rule holds once the flag is cleared.
        new AppPrefs(app).prefs.edit().putBoolean("is_premium", false).commit();
        assertEquals(1, posted(message()));
    }
}
