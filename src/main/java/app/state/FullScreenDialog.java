package app.state;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

public final class FullScreenDialog extends Dialog {
    public int layoutRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.layoutRes);
        Window window = this.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen.
            window.setLayout(-1, -1);
        }
        window = this.getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, removing the default dialog background.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public FullScreenDialog(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }
}
