/*
 * Refreshes a DigitalClock_Design4 view once a second: each run updates its time and reposts
 * itself, and stops once the view has no Handler, as when detached.
 */
package app.clock.ticker;

import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design4;

public final class ClockTicker4 implements Runnable {
    public final DigitalClock_Design4 view;

    public ClockTicker4(DigitalClock_Design4 clockDesign) {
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
