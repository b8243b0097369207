/*
 * Draws clock hands for a given time about a centre point, optionally resetting their bounds
 * first.
 */
package app.clock.draw;

import android.graphics.Canvas;

import java.util.Calendar;

public interface HandsDrawer {

    void draw(
            Canvas canvas,
            int centerX,
            int centerY,
            int width,
            int height,
            Calendar calendar,
            boolean drawBounds);
}
