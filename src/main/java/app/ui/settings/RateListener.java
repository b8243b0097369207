/*
 * Click handler that opens the app's store page, first through a market: link and, if no app
 * handles that, through a web link. It then closes the dialog.
 */
package app.ui.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.live.data.clockwallpaper.activities.MainActivity;

import androidx.appcompat.app.AlertDialog;

public final class RateListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public RateListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Activity mainActivity = this.activity;
        Uri parse = Uri.parse("market://details?id=com.analogclock.live.digitalwatch.hdwallpapers");
        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
        // The store page opens in its own task and is not kept in history.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            // Throws ActivityNotFoundException when no installed app handles market: links, which
            // sends control to the web link instead.
            mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // No store app installed: open the store page in a browser instead.
            mainActivity.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google" +
                            ".com/store/apps/details?id=com.analogclock.live" +
                            ".digitalwatch.hdwallpapers")));
        }
        // Runs after both the market path and the web path, so the dialog closes whichever one
        // opened the page.
        this.dialog.dismiss();
    }
}
