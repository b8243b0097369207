/*
 * Handles a tap on a clock card by starting SetClockWallpaper_Activity. The card's model name,
 * clock type and design go along as extras under the keys "clockname", "clocktype" and
 * "clockdesign", and the started screen must read those same keys.
 */
package app.alarm.adapter;

import android.content.Intent;
import android.view.View;

import app.model.ClockModel;

import com.live.data.clockwallpaper.activities.SetClockWallpaper_Activity;

public final class ClockClickListener implements View.OnClickListener {
    public final ClockAdapter.ClockViewHolder holder;
    public final ClockModel clock;

    public ClockClickListener(ClockAdapter.ClockViewHolder holder, ClockModel clock) {
        this.holder = holder;
        this.clock = clock;
    }

    @Override
    public final void onClick(View view) {
        // The holder's adapter supplies the context.
        Intent intent = new Intent(this.holder.adapter.context, SetClockWallpaper_Activity.class);
        intent.putExtra("clockname", this.clock.modelName);
        intent.putExtra("clocktype", this.clock.clockType);
        intent.putExtra("clockdesign", this.clock.design);
        this.holder.adapter.context.startActivity(intent);
    }
}
