/*
 * Shows a dialog whose content is a caller-given layout resource, stretched to fill the screen
 * over a transparent background.
 */
package app.state;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

public final class FullScreenDialog extends Dialog {
    public int layoutRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutRes is read here, when the dialog is first created, so changing it afterwards does
        // not change the layout shown.
        this.setContentView(this.layoutRes);
        Window window = this.getWindow();
        if (window != null) {
            // The dialog fills the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        window = this.getWindow();
        // Combined with the full-screen size, this lets the layout's own background decide what
        // shows.
        if (window != null) {
            // Removes the default dialog background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public FullScreenDialog(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }
}
