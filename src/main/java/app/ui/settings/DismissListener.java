package app.ui.settings;

import android.view.View;

import e.b.c.d_2;

public final class DismissListener implements View.OnClickListener {
    public final d_2 dialog;

    public DismissListener(d_2 dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the given dialog on click and does nothing else.
     */
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
