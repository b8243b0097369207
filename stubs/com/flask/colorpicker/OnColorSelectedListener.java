// Stand-in for the colour picker library com.flask.colorpicker, which no registry here serves.
// Written from this app's calls only.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
