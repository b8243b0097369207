/*
 * Routes clicks for two controls on the clock preview screen by an integer action id. Id 0 opens
 * the customisation screen with the current clock's name, type and design, and id 1 closes the
 * screen.
 */
package com.live.data.clockwallpaper.activities;

import android.content.Intent;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final int actionId;
    /**
     * Held as Object and cast to SetClockWallpaper_Activity on every click, so the owner must be
     * that activity or the click fails with ClassCastException.
     */
    public final Object activity;

    public ActionClickListener(int actionId, Object activity) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (actionId) {
            case 0 : {

                Intent iOpenCustomizeClockActivity = new Intent(((SetClockWallpaper_Activity) activity), CustomizeClock_Activity.class);

                // These extra keys are the same ones SetClockWallpaper_Activity reads from its own
                // launching intent in onCreate.
                iOpenCustomizeClockActivity.putExtra("clockname", ((SetClockWallpaper_Activity) activity).getClockName());
                iOpenCustomizeClockActivity.putExtra("clocktype", ((SetClockWallpaper_Activity) activity).getClockType());
                iOpenCustomizeClockActivity.putExtra("clockdesign", ((SetClockWallpaper_Activity) activity).getClockDesign());

                (((SetClockWallpaper_Activity) activity)).startActivity(iOpenCustomizeClockActivity);
                break;
            }
            case 1 : {
                ((SetClockWallpaper_Activity) activity).finish();
                break;
            }
            default:
                // Any id other than 0 or 1 throws a NullPointerException here.
                throw null;
        }
    }
}
