// Stand-in for the colour picker library com.flask.colorpicker, which no registry here serves.
// Written from this app's calls only.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
