/*
 * Click handler that dismisses the FullScreenDialog and then finishes MainActivity.
 */
package app.ui.settings;

import android.view.View;

import app.state.FullScreenDialog;

import com.live.data.clockwallpaper.activities.MainActivity;

public final class FinishListener implements View.OnClickListener {
    public final MainActivity activity;
    public final FullScreenDialog dialog;

    public FinishListener(MainActivity activity, FullScreenDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing before finish closes the dialog while its activity is still running.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
