/*
 * Closes the AlertDialog given at construction when clicked, and does nothing else.
 */
package app.ui.settings;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
