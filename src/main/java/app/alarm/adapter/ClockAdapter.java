/*
 * Fills a RecyclerView with clock cards, one per entry of the clocks list, each inflated from the
 * clock_layout layout. Binding reads the entry's clockType and design strings, ignoring case, and
 * shows one of six clock views in the card: the analog clock or one of five digital designs. The
 * other five are hidden. Only the analog view is set up from the model here, using its face, hand
 * and flag fields. Every bind also puts a ClockClickListener on the card, and that listener
 * reaches this adapter's context through ClockViewHolder.
 */
package app.alarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ClockModel;

import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.google.android.material.card.MaterialCardView;
import com.live.data.clockwallpaper.ClockCustomViews.CustomAnalogClock;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design1;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design2;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design3;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design4;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design5;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so holders arrive as RecyclerView.ViewHolder and
 * onBindViewHolder casts them back to ClockViewHolder. The cast holds because onCreateViewHolder
 * creates every holder as a ClockViewHolder.
 */
public final class ClockAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate card layouts and, through the holder, by ClockClickListener to start
     * activities.
     */
    public final Context context;
    /**
     * Starts empty, so the list shows no cards until entries are added or the list is replaced.
     * Positions index straight into it, and nothing here watches it, so the RecyclerView has to be
     * notified after it changes.
     */
    public List<ClockModel> clocks = new ArrayList<>();

    public ClockAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The card count equals the list size; an empty list gives zero cards and onBindViewHolder
        // is never called.
        return this.clocks.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an id belongs to a slot, not to a clock, when entries
        // are inserted or moved.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position. onCreateViewHolder ignores the type and inflates the same layout for every
        // one.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because this adapter makes its holders only in onCreateViewHolder.
        ClockViewHolder holder = (ClockViewHolder) viewHolder;
        // This entry feeds the analog init and the click listener. The type and design checks
        // below read the same entry again through holder.adapter, which is this adapter.
        ClockModel clock = this.clocks.get(position);
        // Kotlin's equals with ignoreCase true, so "Analog" or "ANALOG" also match. A null
        // clockType does not match and goes on to the design checks.
        if (StringsKt.equals(holder.adapter.clocks.get(position).clockType, "analog", true)) {
            View analogRoot = holder.itemView;
            int analogId = R.id.recycleview_custom_clock;
            // The analog view is looked up again by analogId below for init; both lookups return
            // this same view.
            CustomAnalogClock analogClock = (CustomAnalogClock) analogRoot.findViewById(analogId);
            analogClock.setVisibility(View.VISIBLE);
            View design1Root = holder.itemView;
            DigitalClock_Design1 design1 =
                    (DigitalClock_Design1) design1Root.findViewById(R.id.recycleview_custom_clock_1);
            // Gone, so the hidden designs take no space in the card.
            design1.setVisibility(View.GONE);
            View design2Root = holder.itemView;
            DigitalClock_Design2 design2 =
                    (DigitalClock_Design2) design2Root.findViewById(R.id.recycleview_custom_clock_2);
            design2.setVisibility(View.GONE);
            View design3Root = holder.itemView;
            DigitalClock_Design3 design3 =
                    (DigitalClock_Design3) design3Root.findViewById(R.id.recycleview_custom_clock_3);
            design3.setVisibility(View.GONE);
            View design4Root = holder.itemView;
            DigitalClock_Design4 design4 =
                    (DigitalClock_Design4) design4Root.findViewById(R.id.recycleview_custom_clock_4);
            design4.setVisibility(View.GONE);
            View design5Root = holder.itemView;
            DigitalClock_Design5 design5 =
                    (DigitalClock_Design5) design5Root.findViewById(R.id.recycleview_custom_clock_5);
            design5.setVisibility(View.GONE);
            // Only the analog branch sets up its view from the model: the face, the three hand
            // fields, then hourOnTop, showSec and showDate. The digital designs below are only
            // shown or hidden.
            View clockRoot = holder.itemView;
            ((CustomAnalogClock) clockRoot.findViewById(analogId)).init(holder.
                            adapter.
                            context, clock.clockFace, clock.hourHand, clock.minHand,
                    clock.secHand, 0, false, clock.hourOnTop, clock.showSec,
                    clock.showDate);
        } else {
            // For digital entries, design picks which of the five digital views is shown, compared
            // ignoring case like clockType. Each branch sets all six views, so a recycled card
            // never keeps a view that an earlier bind made visible.
            if (StringsKt.equals(holder.adapter.clocks.get(position).design, "design1", true)) {
                View analogRoot = holder.itemView;
                CustomAnalogClock analogClock =
                        (CustomAnalogClock) analogRoot.findViewById(R.id.recycleview_custom_clock);
                analogClock.setVisibility(View.GONE);
                View design1Root = holder.itemView;
                DigitalClock_Design1 design1 =
                        (DigitalClock_Design1) design1Root.findViewById(R.id.recycleview_custom_clock_1);
                design1.setVisibility(View.VISIBLE);
                View design2Root = holder.itemView;
                DigitalClock_Design2 design2 =
                        (DigitalClock_Design2) design2Root.findViewById(R.id.recycleview_custom_clock_2);
                design2.setVisibility(View.GONE);
                View design3Root = holder.itemView;
                DigitalClock_Design3 design3 =
                        (DigitalClock_Design3) design3Root.findViewById(R.id.recycleview_custom_clock_3);
                design3.setVisibility(View.GONE);
                View design4Root = holder.itemView;
                DigitalClock_Design4 design4 =
                        (DigitalClock_Design4) design4Root.findViewById(R.id.recycleview_custom_clock_4);
                design4.setVisibility(View.GONE);
                View design5Root = holder.itemView;
                DigitalClock_Design5 design5 =
                        (DigitalClock_Design5) design5Root.findViewById(R.id.recycleview_custom_clock_5);
                design5.setVisibility(View.GONE);
            } else if (StringsKt.equals(holder.adapter.clocks.get(position).design, "design2", true)) {
                // Same pattern for design2: only recycleview_custom_clock_2 is visible.
                View analogRoot = holder.itemView;
                CustomAnalogClock analogClock =
                        (CustomAnalogClock) analogRoot.findViewById(R.id.recycleview_custom_clock);
                analogClock.setVisibility(View.GONE);
                View design1Root = holder.itemView;
                DigitalClock_Design1 design1 =
                        (DigitalClock_Design1) design1Root.findViewById(R.id.recycleview_custom_clock_1);
                design1.setVisibility(View.GONE);
                View design2Root = holder.itemView;
                DigitalClock_Design2 design2 =
                        (DigitalClock_Design2) design2Root.findViewById(R.id.recycleview_custom_clock_2);
                design2.setVisibility(View.VISIBLE);
                View design3Root = holder.itemView;
                DigitalClock_Design3 design3 =
                        (DigitalClock_Design3) design3Root.findViewById(R.id.recycleview_custom_clock_3);
                design3.setVisibility(View.GONE);
                View design4Root = holder.itemView;
                DigitalClock_Design4 design4 =
                        (DigitalClock_Design4) design4Root.findViewById(R.id.recycleview_custom_clock_4);
                design4.setVisibility(View.GONE);
                View design5Root = holder.itemView;
                DigitalClock_Design5 design5 =
                        (DigitalClock_Design5) design5Root.findViewById(R.id.recycleview_custom_clock_5);
                design5.setVisibility(View.GONE);
            } else if (StringsKt.equals(holder.adapter.clocks.get(position).design, "design3", true)) {
                // Same pattern for design3: only recycleview_custom_clock_3 is visible.
                View analogRoot = holder.itemView;
                CustomAnalogClock analogClock =
                        (CustomAnalogClock) analogRoot.findViewById(R.id.recycleview_custom_clock);
                analogClock.setVisibility(View.GONE);
                View design1Root = holder.itemView;
                DigitalClock_Design1 design1 =
                        (DigitalClock_Design1) design1Root.findViewById(R.id.recycleview_custom_clock_1);
                design1.setVisibility(View.GONE);
                View design2Root = holder.itemView;
                DigitalClock_Design2 design2 =
                        (DigitalClock_Design2) design2Root.findViewById(R.id.recycleview_custom_clock_2);
                design2.setVisibility(View.GONE);
                View design3Root = holder.itemView;
                DigitalClock_Design3 design3 =
                        (DigitalClock_Design3) design3Root.findViewById(R.id.recycleview_custom_clock_3);
                design3.setVisibility(View.VISIBLE);
                View design4Root = holder.itemView;
                DigitalClock_Design4 design4 =
                        (DigitalClock_Design4) design4Root.findViewById(R.id.recycleview_custom_clock_4);
                design4.setVisibility(View.GONE);
                View design5Root = holder.itemView;
                DigitalClock_Design5 design5 =
                        (DigitalClock_Design5) design5Root.findViewById(R.id.recycleview_custom_clock_5);
                design5.setVisibility(View.GONE);
            } else if (StringsKt.equals(holder.adapter.clocks.get(position).design, "design4", true)) {
                // Same pattern for design4: only recycleview_custom_clock_4 is visible.
                View analogRoot = holder.itemView;
                CustomAnalogClock analogClock =
                        (CustomAnalogClock) analogRoot.findViewById(R.id.recycleview_custom_clock);
                analogClock.setVisibility(View.GONE);
                View design1Root = holder.itemView;
                DigitalClock_Design1 design1 =
                        (DigitalClock_Design1) design1Root.findViewById(R.id.recycleview_custom_clock_1);
                design1.setVisibility(View.GONE);
                View design2Root = holder.itemView;
                DigitalClock_Design2 design2 =
                        (DigitalClock_Design2) design2Root.findViewById(R.id.recycleview_custom_clock_2);
                design2.setVisibility(View.GONE);
                View design3Root = holder.itemView;
                DigitalClock_Design3 design3 =
                        (DigitalClock_Design3) design3Root.findViewById(R.id.recycleview_custom_clock_3);
                design3.setVisibility(View.GONE);
                View design4Root = holder.itemView;
                DigitalClock_Design4 design4 =
                        (DigitalClock_Design4) design4Root.findViewById(R.id.recycleview_custom_clock_4);
                design4.setVisibility(View.VISIBLE);
                View design5Root = holder.itemView;
                DigitalClock_Design5 design5 =
                        (DigitalClock_Design5) design5Root.findViewById(R.id.recycleview_custom_clock_5);
                design5.setVisibility(View.GONE);
            } else {
                // This is the fallback for every other design value, including "design5", a null
                // design or an unknown name, and it shows design5. For example, a design of
                // "Design7" ends up here.
                View analogRoot = holder.itemView;
                CustomAnalogClock analogClock =
                        (CustomAnalogClock) analogRoot.findViewById(R.id.recycleview_custom_clock);
                analogClock.setVisibility(View.GONE);
                View design1Root = holder.itemView;
                DigitalClock_Design1 design1 =
                        (DigitalClock_Design1) design1Root.findViewById(R.id.recycleview_custom_clock_1);
                design1.setVisibility(View.GONE);
                View design2Root = holder.itemView;
                DigitalClock_Design2 design2 =
                        (DigitalClock_Design2) design2Root.findViewById(R.id.recycleview_custom_clock_2);
                design2.setVisibility(View.GONE);
                View design3Root = holder.itemView;
                DigitalClock_Design3 design3 =
                        (DigitalClock_Design3) design3Root.findViewById(R.id.recycleview_custom_clock_3);
                design3.setVisibility(View.GONE);
                View design4Root = holder.itemView;
                DigitalClock_Design4 design4 =
                        (DigitalClock_Design4) design4Root.findViewById(R.id.recycleview_custom_clock_4);
                design4.setVisibility(View.GONE);
                View design5Root = holder.itemView;
                DigitalClock_Design5 design5 =
                        (DigitalClock_Design5) design5Root.findViewById(R.id.recycleview_custom_clock_5);
                design5.setVisibility(View.VISIBLE);
            }
        }
        // The listener is set on every bind and replaces any earlier one, so a tap opens the clock
        // this card now shows. It holds the model taken at bind time, not the position.
        View cardRoot = holder.itemView;
        ((MaterialCardView) cardRoot.findViewById(R.id.clockCardview)).setOnClickListener(new ClockClickListener(holder, clock));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. Passing viewGroup
        // still lets the card's layout params come from the parent.
        View view = LayoutInflater.from(this.context).inflate(R.layout.clock_layout, viewGroup, false);
        return new ClockViewHolder(view);
    }

    /**
     * Keeps no view references, so onBindViewHolder looks up each clock view with findViewById on
     * every bind. As an inner class it reaches its creating adapter through the field below.
     */
    public final class ClockViewHolder extends RecyclerView.ViewHolder {
        // The adapter that created this holder, for its clocks and context.
        public final ClockAdapter adapter = ClockAdapter.this;

        public ClockViewHolder(View view) {
            super(view);
        }
    }
}
