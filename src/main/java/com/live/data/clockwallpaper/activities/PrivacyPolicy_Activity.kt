/*
 * Shows the privacy policy page in a WebView when a network is connected or connecting. Otherwise
 * it hides the WebView and shows the no-internet layout. Back and toolbar up both go through exit,
 * which finishes the activity.
 */
package com.live.data.clockwallpaper.activities

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.analogclock.live.digitalwatch.hdwallpapers.R

class PrivacyPolicy_Activity : AppCompatActivity() {
    val url = "https://privacy-policy.example/clock-wallpaper"

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy_)

        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = manager.activeNetworkInfo
        // A null activeNetworkInfo, meaning there is no default network, counts as offline.
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
        if (isConnected) {
            findViewById<WebView>(R.id.webview_privacy_policy)?.loadUrl(url)
            // A plain WebViewClient keeps links opening inside this WebView instead of handing
            // them to another app.
            findViewById<WebView>(R.id.webview_privacy_policy)?.webViewClient =
                    WebViewClient()
            findViewById<WebView>(R.id.webview_privacy_policy)?.settings?.javaScriptEnabled =
                    true
        } else {
            val layout = findViewById<View>(R.id.no_internet_privacy) as LinearLayout
            layout.visibility = View.VISIBLE
            val webview = findViewById<View>(R.id.webview_privacy_policy) as WebView
            webview.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        exit()
    }

    /**
     * Returning true reports the up navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        exit()
        return true
    }

    fun exit() {
        finish()
    }
}
