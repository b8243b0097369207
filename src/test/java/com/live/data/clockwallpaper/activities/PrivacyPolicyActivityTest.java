/*
 * Checks that PrivacyPolicy_Activity chooses between its WebView and its no-internet view
 * according to the active network, and that both Back and the action-bar Up item finish it. The
 * online test relies on Robolectric's default connectivity state having an active network. The
 * offline test removes that network before the activity is built, because the choice is made
 * during setup.
 */
package com.live.data.clockwallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.analogclock.live.digitalwatch.hdwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The policy page online, the no-internet view offline, Back and Up close the screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void onlineLoadsPolicyAndBackCloses() {
        PrivacyPolicy_Activity policy = Robolectric.buildActivity(PrivacyPolicy_Activity.class).setup().get();
        WebView web = policy.findViewById(R.id.webview_privacy_policy);
        // The expected URL comes from the activity's own getUrl(), so the test only holds that the
        // page loaded is the one the activity reports.
        assertEquals(policy.getUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.no_internet_privacy).getVisibility());

        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void offlineShowsNoInternetViewAndUpCloses() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before the activity is built so that its setup sees no
        // connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        PrivacyPolicy_Activity policy = Robolectric.buildActivity(PrivacyPolicy_Activity.class).setup().get();
        WebView web = policy.findViewById(R.id.webview_privacy_policy);
        assertEquals(View.GONE, web.getVisibility());
        // Offline, no URL is loaded at all, not even an error page.
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, policy.findViewById(R.id.no_internet_privacy).getVisibility());

        // Up in the action bar (the manifest names SplashActivity as the parent).
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }
}
