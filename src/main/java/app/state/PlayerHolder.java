/*
 * Holds one process-wide MediaPlayer in a static field, null until assigned.
 */
package app.state;

import android.media.MediaPlayer;

public final class PlayerHolder {
    public static MediaPlayer player;
}
