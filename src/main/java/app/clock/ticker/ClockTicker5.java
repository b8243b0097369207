/*
 * Refreshes a DigitalClock_Design5 view once a second: each run updates its time and reposts
 * itself, and stops once the view has no Handler, as when detached.
 */
package app.clock.ticker;

import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design5;

public final class ClockTicker5 implements Runnable {
    public final DigitalClock_Design5 view;

    public ClockTicker5(DigitalClock_Design5 clockDesign) {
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
