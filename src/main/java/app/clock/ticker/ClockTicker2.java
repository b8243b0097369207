/*
 * Refreshes a DigitalClock_Design2 view once a second: each run updates its time and reposts
 * itself, and stops once the view has no Handler, as when detached.
 */
package app.clock.ticker;

import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design2;

public final class ClockTicker2 implements Runnable {
    public final DigitalClock_Design2 view;

    public ClockTicker2(DigitalClock_Design2 clockDesign) {
        this.view = clockDesign;
    }

    @Override
    public void run() {
        this.view.updateTime();
        if (this.view.getHandler() != null) {
            this.view.getHandler().postDelayed(this, 1000);
        }
    }
}
