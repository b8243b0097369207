// Stand-in for the colour picker library com.flask.colorpicker, which no registry here serves.
// Written from this app's calls only: a row of colour swatches; a tap selects one.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {

    /**
     * Only FLOWER exists in this stub; the library also offers CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }

    private int selectedColor = Color.WHITE;

    /**
     * density swatches of evenly spaced hues.
     */
    public ColorPickerView(Context context, int density, OnColorSelectedListener listener) {
        super(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                selectedColor = color;
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            });
            addView(swatch, new LayoutParams(0, size, 1f));
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
