/*
 * Checks that the clocks grid lists every entry of ClockModelsKt.getAllClocks and that a tap on a
 * card opens the preview activity. The test waits for the grid to fill, which happens off the main
 * thread. It then checks, for each card, which single clock view is visible, and finally reads the
 * extras of the intent started by tapping position 3.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ClockModel;
import app.state.ClockModelsKt;
import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.live.data.clockwallpaper.activities.MainActivity;
import com.live.data.clockwallpaper.activities.SetClockWallpaper_Activity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clocks tab lists every clock and a tap opens its preview. */
@RunWith(RobolectricTestRunner.class)
public class WatchesFragmentTest {

    /**
     * Index 0 is the analog view, and indexes 1 to 5 match the digit at the end of a digital
     * design name.
     */
    private static final int[] CLOCK_VIEWS = {R.id.recycleview_custom_clock, R.id.recycleview_custom_clock_1,
            R.id.recycleview_custom_clock_2, R.id.recycleview_custom_clock_3, R.id.recycleview_custom_clock_4,
            R.id.recycleview_custom_clock_5};

    @Test
    public void clocksTabShowsEveryClockAndTapOpensItsPreview() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.clockRecycleview);
        List<ClockModel> all = ClockModelsKt.getAllClocks();
        // The list is loaded on Dispatchers.IO and handed to the main thread after 500 ms.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(all.size(), grid.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.watches_loading_progressbar).getVisibility());

        for (int i = 0; i < all.size(); i++) {
            // Scrolling first lays out the card, because findViewHolderForAdapterPosition only
            // finds holders that are on screen.
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View card = grid.findViewHolderForAdapterPosition(i).itemView;
            ClockModel clock = all.get(i);
            // "design" has six letters, so charAt(6) is the digit after it: for "design3" this
            // gives 3.
            int shown = clock.clockType.equals("analog") ? 0 : clock.design.charAt(6) - '0';
            for (int v = 0; v < CLOCK_VIEWS.length; v++) {
                assertEquals(clock + " view " + v, v == shown ? View.VISIBLE : View.GONE,
                        card.findViewById(CLOCK_VIEWS[v]).getVisibility());
            }
        }

        grid.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 3 is expected to hold clock1, digital, design3, as the extras below show.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.clockCardview).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(SetClockWallpaper_Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals("clock1", preview.getStringExtra("clockname"));
        assertEquals("digital", preview.getStringExtra("clocktype"));
        assertEquals("design3", preview.getStringExtra("clockdesign"));
    }
}
