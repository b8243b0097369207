/*
 * Handles the set-wallpaper button on the preview screen. It clears the current static wallpaper
 * in a coroutine, copies the chosen clock and its layout into the static ClockState, then opens
 * the system live-wallpaper screen aimed at ClockWallpaperService. Each of three groups of values
 * (edge bounds, X/Y position, width/height) comes either from the owner's ClockPrefs, when that
 * group's change flag is set, or from the current layout of whichever preview view is showing.
 * Analog clocks use the Clock* keys and analog setters; digital clocks use the DigitalClock* keys
 * and digital setters, with one branch per design. All values are written before startActivity,
 * and failures inside the try end in a toast.
 */
package com.live.data.clockwallpaper.activities;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.state.ClockState;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.live.data.clockwallpaper.ClockCustomViews.CustomAnalogClock;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design1;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design2;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design3;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design4;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design5;
import com.live.data.clockwallpaper.service.ClockWallpaperService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SetWallpaperClickListener implements View.OnClickListener {
    /**
     * The preview activity whose fields, prefs and cached views are read on each click;
     * ClearWallpaperCoroutine also reaches it through this field.
     */
    public final SetClockWallpaper_Activity owner;

    public SetWallpaperClickListener(SetClockWallpaper_Activity previewActivity) {
        owner = previewActivity;
    }

    /**
     * The clear coroutine is launched in a new scope on the main dispatcher and is not awaited, so
     * the steps below run without waiting for it. The scope is not kept anywhere, so nothing here
     * cancels the job when the activity closes.
     */
    @Override public final void onClick(View view) {

        // Clear the current wallpaper in the background before the live wallpaper is applied.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearWallpaperCoroutine(this, null));

        // These three values are set before the try, so they stay updated even if opening the
        // wallpaper screen fails. getClockSettings throws when the owner has no clock, and that
        // exception is not caught in this method.
        ClockState.setCurrentDesign(owner.getClockDesign());
        ClockState.setCurrentClockType(owner.getClockType());
        ClockState.setSelectedClock(owner.getClockSettings());

        // Clocks named clock3, clock6, clock7, clock9, clock10, clock11 and clock12, in any letter
        // case, may not show a date. For example, "Clock6" gives false and forces showdate off,
        // while "clock1" keeps the saved flag.
        boolean isAllowedClock = !StringsKt.equals(owner.getClockName(), "clock3", true)
                && !StringsKt.equals(owner.getClockName(), "clock6", true)
                && !StringsKt.equals(owner.getClockName(), "clock7", true)
                && !StringsKt.equals(owner.getClockName(), "clock9", true)
                && !StringsKt.equals(owner.getClockName(), "clock10", true)
                && !StringsKt.equals(owner.getClockName(), "clock11", true)
                && !StringsKt.equals(owner.getClockName(), "clock12", true);

        boolean showdate = false;
        if (isAllowedClock) {
            // This prefs read sits before the try, so a failure here reaches the caller instead of
            // producing a toast.
            if (owner.getPrefs().getBoolean("showdate")) {
                showdate = true;
            }
        }
        // Stored on every click, overwriting whatever date flag the activity's onResume published
        // earlier.
        ClockState.setShowDate(showdate);

        try {
            // Type decides the branch first, ignoring case; for non-analog clocks the design
            // string then picks which view to measure.
            if (StringsKt.equals(owner.getClockType(), "analog", true)) {

                // Saved bounds are used when the "sizechange" flag is set. Otherwise the live
                // preview view's left, right, top and bottom are copied, in pixels relative to its
                // parent.
                if (owner.getPrefs().getBoolean("sizechange")) {
                    ClockState.setAnalogLeft(owner.getPrefs().getInt("Clockleft"));
                    ClockState.setAnalogRight(owner.getPrefs().getInt("Clockright"));
                    ClockState.setAnalogTop(owner.getPrefs().getInt("Clocktop"));
                    ClockState.setAnalogBottom(owner.getPrefs().getInt("Clockbottom"));

                } else {

                    // The same cached view is fetched again for each value. findCachedView returns
                    // the stored instance, so all four readings come from one view.
                    CustomAnalogClock setWallpaperClockview = (CustomAnalogClock) this.owner.findCachedView(R.id.setWallpaperClockview);
                    // checkNotNullExpressionValue throws NullPointerException if the view is
                    // missing from the layout, and the generic catch below turns that into a
                    // toast.
                    Intrinsics.checkNotNullExpressionValue(setWallpaperClockview, "setWallpaperClockview");
                    ClockState.setAnalogLeft(setWallpaperClockview.getLeft());

                    CustomAnalogClock setWallpaperClockview2 = (CustomAnalogClock) this.owner.findCachedView(R.id.setWallpaperClockview);
                    Intrinsics.checkNotNullExpressionValue(setWallpaperClockview2, "setWallpaperClockview");
                    ClockState.setAnalogRight(setWallpaperClockview2.getRight());

                    CustomAnalogClock setWallpaperClockview3 = (CustomAnalogClock) this.owner.findCachedView(R.id.setWallpaperClockview);
                    Intrinsics.checkNotNullExpressionValue(setWallpaperClockview3, "setWallpaperClockview");
                    ClockState.setAnalogTop(setWallpaperClockview3.getTop());

                    CustomAnalogClock setWallpaperClockview4 = (CustomAnalogClock) this.owner.findCachedView(R.id.setWallpaperClockview);
                    Intrinsics.checkNotNullExpressionValue(setWallpaperClockview4, "setWallpaperClockview");
                    ClockState.setAnalogBottom(setWallpaperClockview4.getBottom());

                }

                // Position follows the same rule with the "xychange" flag and the float Clockx and
                // Clocky values.
                if (owner.getPrefs().getBoolean("xychange")) {
                    ClockState.setAnalogX(owner.getPrefs().getFloat("Clockx"));
                    ClockState.setAnalogY(owner.getPrefs().getFloat("Clocky"));

                } else {

                    // getX and getY include any translation on top of the view's layout position.
                    CustomAnalogClock setWallpaperClockview5 = (CustomAnalogClock) this.owner.findCachedView(R.id.setWallpaperClockview);
                    Intrinsics.checkNotNullExpressionValue(setWallpaperClockview5, "setWallpaperClockview");
                    ClockState.setAnalogX(setWallpaperClockview5.getX());

                    CustomAnalogClock setWallpaperClockview6 = (CustomAnalogClock) this.owner.findCachedView(R.id.setWallpaperClockview);
                    Intrinsics.checkNotNullExpressionValue(setWallpaperClockview6, "setWallpaperClockview");
                    // Y is shifted down by a fixed 200 pixels plus the status-bar height. For
                    // example, a view at y 300 with a 63-pixel status bar stores 563. The digital
                    // branches add only the status-bar height.
                    ClockState.setAnalogY(setWallpaperClockview6.getY() + 200 + this.owner.getStatusBarHeight());

                }

                // Size comes from the saved Clockwidth and Clockhight values when
                // "hightwidthchange" is set, otherwise from the view's current width and height.
                if (owner.getPrefs().getBoolean("hightwidthchange")) {
                    ClockState.setAnalogWidth(owner.getPrefs().getInt("Clockwidth"));
                    ClockState.setAnalogHeight(owner.getPrefs().getInt("Clockhight"));
                }
                else {
                    // If the view has not been laid out yet, these dimensions read as 0.
                    CustomAnalogClock setWallpaperClockview7 = (CustomAnalogClock) this.owner.findCachedView(R.id.setWallpaperClockview);
                    Intrinsics.checkNotNullExpressionValue(setWallpaperClockview7, "setWallpaperClockview");
                    ClockState.setAnalogWidth(setWallpaperClockview7.getWidth());

                    CustomAnalogClock setWallpaperClockview8 = (CustomAnalogClock) this.owner.findCachedView(R.id.setWallpaperClockview);
                    Intrinsics.checkNotNullExpressionValue(setWallpaperClockview8, "setWallpaperClockview");
                    // When neither flag is set, the stored width equals the right minus left
                    // values stored above, since both come from the same view.
                    ClockState.setAnalogHeight(setWallpaperClockview8.getHeight());
                }
            } else {

                // Each of the five digital branches has the same three-step shape and reads the
                // view for its own design. They share one set of DigitalClock* keys and digital*
                // flags, so saved values apply to whichever design is chosen.
                if (StringsKt.equals(owner.getClockDesign(), "design1", true)) {

                    // Saved digital bounds are used when "digitalsizechange" is set, otherwise the
                    // edges of the design-1 view.
                    if (owner.getPrefs().getBoolean("digitalsizechange")) {
                        ClockState.setDigitalLeft(owner.getPrefs().getInt("DigitalClockleft"));
                        ClockState.setDigitalRight(owner.getPrefs().getInt("DigitalClockright"));
                        ClockState.setDigitalTop(owner.getPrefs().getInt("DigitalClocktop"));
                        ClockState.setDigitalBottom(owner.getPrefs().getInt("DigitalClockbottom"));

                    } else {

                        DigitalClock_Design1 setwallpaper_digital_clock_12 = (DigitalClock_Design1) this.owner.findCachedView(R.id.setwallpaper_digital_clock_1);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_12, "setwallpaper_digital_clock_1");
                        ClockState.setDigitalLeft(setwallpaper_digital_clock_12.getLeft());

                        DigitalClock_Design1 setwallpaper_digital_clock_13 = (DigitalClock_Design1) this.owner.findCachedView(R.id.setwallpaper_digital_clock_1);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_13, "setwallpaper_digital_clock_1");
                        ClockState.setDigitalRight(setwallpaper_digital_clock_13.getRight());

                        DigitalClock_Design1 setwallpaper_digital_clock_14 = (DigitalClock_Design1) this.owner.findCachedView(R.id.setwallpaper_digital_clock_1);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_14, "setwallpaper_digital_clock_1");
                        ClockState.setDigitalTop(setwallpaper_digital_clock_14.getTop());

                        DigitalClock_Design1 setwallpaper_digital_clock_15 = (DigitalClock_Design1) this.owner.findCachedView(R.id.setwallpaper_digital_clock_1);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_15, "setwallpaper_digital_clock_1");
                        ClockState.setDigitalBottom(setwallpaper_digital_clock_15.getBottom());
                    }

                    // Digital position uses the saved DigitalClockx and DigitalClocky values, or
                    // else the view's X and its Y plus the status-bar height, with no extra
                    // 200-pixel shift.
                    if (owner.getPrefs().getBoolean("digitalxychange")) {
                        ClockState.setDigitalX(owner.getPrefs().getFloat("DigitalClockx"));
                        ClockState.setDigitalY(owner.getPrefs().getFloat("DigitalClocky"));

                    } else {

                        DigitalClock_Design1 setwallpaper_digital_clock_16 = (DigitalClock_Design1) this.owner.findCachedView(R.id.setwallpaper_digital_clock_1);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_16, "setwallpaper_digital_clock_1");
                        ClockState.setDigitalX(setwallpaper_digital_clock_16.getX());

                        DigitalClock_Design1 setwallpaper_digital_clock_17 = (DigitalClock_Design1) this.owner.findCachedView(R.id.setwallpaper_digital_clock_1);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_17, "setwallpaper_digital_clock_1");
                        // For example, a view at y 120 with a 63-pixel status bar stores 183.
                        ClockState.setDigitalY(setwallpaper_digital_clock_17.getY() + this.owner.getStatusBarHeight());

                    }

                    // The size test is negated here: with the flag unset the view's current width
                    // and height are used, and with it set the saved DigitalClockwidth and
                    // DigitalClockhight values are used.
                    if (!owner.getPrefs().getBoolean("digitalhightwidthchange")) {

                        DigitalClock_Design1 setwallpaper_digital_clock_19 = (DigitalClock_Design1) this.owner.findCachedView(R.id.setwallpaper_digital_clock_1);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_19, "setwallpaper_digital_clock_1");
                        ClockState.setDigitalWidth(setwallpaper_digital_clock_19.getWidth());

                        DigitalClock_Design1 setwallpaper_digital_clock_110 = (DigitalClock_Design1) this.owner.findCachedView(R.id.setwallpaper_digital_clock_1);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_110, "setwallpaper_digital_clock_1");
                        ClockState.setDigitalClockHeight(setwallpaper_digital_clock_110.getHeight());

                    } else {
                        ClockState.setDigitalWidth(owner.getPrefs().getInt("DigitalClockwidth"));
                        ClockState.setDigitalClockHeight(owner.getPrefs().getInt("DigitalClockhight"));
                    }

                } else if (StringsKt.equals(owner.getClockDesign(), "design2", true)) {

                    // Design 2 repeats design 1's steps and keys, measured on
                    // setwallpaper_digital_clock_2.
                    if (owner.getPrefs().getBoolean("digitalsizechange")) {

                        ClockState.setDigitalLeft(owner.getPrefs().getInt("DigitalClockleft"));
                        ClockState.setDigitalRight(owner.getPrefs().getInt("DigitalClockright"));
                        ClockState.setDigitalTop(owner.getPrefs().getInt("DigitalClocktop"));
                        ClockState.setDigitalBottom(owner.getPrefs().getInt("DigitalClockbottom"));

                    } else {

                        DigitalClock_Design2 setwallpaper_digital_clock_20 = (DigitalClock_Design2) this.owner.findCachedView(R.id.setwallpaper_digital_clock_2);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_20, "setwallpaper_digital_clock_2");
                        ClockState.setDigitalLeft(setwallpaper_digital_clock_20.getLeft());

                        DigitalClock_Design2 setwallpaper_digital_clock_21 = (DigitalClock_Design2) this.owner.findCachedView(R.id.setwallpaper_digital_clock_2);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_21, "setwallpaper_digital_clock_2");
                        ClockState.setDigitalRight(setwallpaper_digital_clock_21.getRight());

                        DigitalClock_Design2 setwallpaper_digital_clock_22 = (DigitalClock_Design2) this.owner.findCachedView(R.id.setwallpaper_digital_clock_2);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_22, "setwallpaper_digital_clock_2");
                        ClockState.setDigitalTop(setwallpaper_digital_clock_22.getTop());

                        DigitalClock_Design2 setwallpaper_digital_clock_23 = (DigitalClock_Design2) this.owner.findCachedView(R.id.setwallpaper_digital_clock_2);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_23, "setwallpaper_digital_clock_2");
                        ClockState.setDigitalBottom(setwallpaper_digital_clock_23.getBottom());

                    }

                    if (owner.getPrefs().getBoolean("digitalxychange")) {
                        ClockState.setDigitalX(owner.getPrefs().getFloat("DigitalClockx"));
                        ClockState.setDigitalY(owner.getPrefs().getFloat("DigitalClocky"));

                    } else {

                        DigitalClock_Design2 setwallpaper_digital_clock_24 = (DigitalClock_Design2) this.owner.findCachedView(R.id.setwallpaper_digital_clock_2);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_24, "setwallpaper_digital_clock_2");
                        ClockState.setDigitalX(setwallpaper_digital_clock_24.getX());

                        DigitalClock_Design2 setwallpaper_digital_clock_25 = (DigitalClock_Design2) this.owner.findCachedView(R.id.setwallpaper_digital_clock_2);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_25, "setwallpaper_digital_clock_2");
                        // The status-bar offset is the same as for design 1.
                        ClockState.setDigitalY(setwallpaper_digital_clock_25.getY() + this.owner.getStatusBarHeight());

                    }

                    if (!owner.getPrefs().getBoolean("digitalhightwidthchange")) {

                        DigitalClock_Design2 setwallpaper_digital_clock_27 = (DigitalClock_Design2) this.owner.findCachedView(R.id.setwallpaper_digital_clock_2);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_27, "setwallpaper_digital_clock_2");
                        ClockState.setDigitalWidth(setwallpaper_digital_clock_27.getWidth());

                        DigitalClock_Design2 setwallpaper_digital_clock_28 = (DigitalClock_Design2) this.owner.findCachedView(R.id.setwallpaper_digital_clock_2);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_28, "setwallpaper_digital_clock_2");
                        ClockState.setDigitalClockHeight(setwallpaper_digital_clock_28.getHeight());

                    } else {
                        ClockState.setDigitalWidth(owner.getPrefs().getInt("DigitalClockwidth"));
                        ClockState.setDigitalClockHeight(owner.getPrefs().getInt("DigitalClockhight"));
                    }

                } else if (StringsKt.equals(owner.getClockDesign(), "design3", true)) {

                    // Design 3 repeats the same steps, measured on setwallpaper_digital_clock_3.
                    if (owner.getPrefs().getBoolean("digitalsizechange")) {

                        ClockState.setDigitalLeft(owner.getPrefs().getInt("DigitalClockleft"));
                        ClockState.setDigitalRight(owner.getPrefs().getInt("DigitalClockright"));
                        ClockState.setDigitalTop(owner.getPrefs().getInt("DigitalClocktop"));
                        ClockState.setDigitalBottom(owner.getPrefs().getInt("DigitalClockbottom"));

                    } else {

                        DigitalClock_Design3 setwallpaper_digital_clock_29 = (DigitalClock_Design3) this.owner.findCachedView(R.id.setwallpaper_digital_clock_3);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_29, "setwallpaper_digital_clock_3");
                        ClockState.setDigitalLeft(setwallpaper_digital_clock_29.getLeft());

                        DigitalClock_Design3 setwallpaper_digital_clock_30 = (DigitalClock_Design3) this.owner.findCachedView(R.id.setwallpaper_digital_clock_3);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_30, "setwallpaper_digital_clock_3");
                        ClockState.setDigitalRight(setwallpaper_digital_clock_30.getRight());

                        DigitalClock_Design3 setwallpaper_digital_clock_31 = (DigitalClock_Design3) this.owner.findCachedView(R.id.setwallpaper_digital_clock_3);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_31, "setwallpaper_digital_clock_3");
                        ClockState.setDigitalTop(setwallpaper_digital_clock_31.getTop());

                        DigitalClock_Design3 setwallpaper_digital_clock_32 = (DigitalClock_Design3) this.owner.findCachedView(R.id.setwallpaper_digital_clock_3);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_32, "setwallpaper_digital_clock_3");
                        ClockState.setDigitalBottom(setwallpaper_digital_clock_32.getBottom());
                    }

                    if (owner.getPrefs().getBoolean("digitalxychange")) {

                        ClockState.setDigitalX(owner.getPrefs().getFloat("DigitalClockx"));
                        ClockState.setDigitalY(owner.getPrefs().getFloat("DigitalClocky"));

                    } else {

                        DigitalClock_Design3 setwallpaper_digital_clock_33 = (DigitalClock_Design3) this.owner.findCachedView(R.id.setwallpaper_digital_clock_3);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_33, "setwallpaper_digital_clock_3");
                        ClockState.setDigitalX(setwallpaper_digital_clock_33.getX());

                        DigitalClock_Design3 setwallpaper_digital_clock_34 = (DigitalClock_Design3) this.owner.findCachedView(R.id.setwallpaper_digital_clock_3);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_34, "setwallpaper_digital_clock_3");
                        ClockState.setDigitalY(setwallpaper_digital_clock_34.getY() + this.owner.getStatusBarHeight());
                    }

                    // The same negated size test as design 1: an unset flag means the live view's
                    // size.
                    if (!owner.getPrefs().getBoolean("digitalhightwidthchange")) {

                        DigitalClock_Design3 setwallpaper_digital_clock_36 = (DigitalClock_Design3) this.owner.findCachedView(R.id.setwallpaper_digital_clock_3);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_36, "setwallpaper_digital_clock_3");
                        ClockState.setDigitalWidth(setwallpaper_digital_clock_36.getWidth());

                        DigitalClock_Design3 setwallpaper_digital_clock_37 = (DigitalClock_Design3) this.owner.findCachedView(R.id.setwallpaper_digital_clock_3);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_37, "setwallpaper_digital_clock_3");
                        ClockState.setDigitalClockHeight(setwallpaper_digital_clock_37.getHeight());

                    } else {
                        ClockState.setDigitalWidth(owner.getPrefs().getInt("DigitalClockwidth"));
                        ClockState.setDigitalClockHeight(owner.getPrefs().getInt("DigitalClockhight"));
                    }

                } else if (StringsKt.equals(owner.getClockDesign(), "design4", true)) {

                    // Design 4 repeats the same steps, measured on setwallpaper_digital_clock_4.
                    if (owner.getPrefs().getBoolean("digitalsizechange")) {

                        ClockState.setDigitalLeft(owner.getPrefs().getInt("DigitalClockleft"));
                        ClockState.setDigitalRight(owner.getPrefs().getInt("DigitalClockright"));
                        ClockState.setDigitalTop(owner.getPrefs().getInt("DigitalClocktop"));
                        ClockState.setDigitalBottom(owner.getPrefs().getInt("DigitalClockbottom"));

                    } else {

                        DigitalClock_Design4 setwallpaper_digital_clock_38 = (DigitalClock_Design4) this.owner.findCachedView(R.id.setwallpaper_digital_clock_4);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_38, "setwallpaper_digital_clock_4");
                        ClockState.setDigitalLeft(setwallpaper_digital_clock_38.getLeft());

                        DigitalClock_Design4 setwallpaper_digital_clock_39 = (DigitalClock_Design4) this.owner.findCachedView(R.id.setwallpaper_digital_clock_4);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_39, "setwallpaper_digital_clock_4");
                        ClockState.setDigitalRight(setwallpaper_digital_clock_39.getRight());

                        DigitalClock_Design4 setwallpaper_digital_clock_40 = (DigitalClock_Design4) this.owner.findCachedView(R.id.setwallpaper_digital_clock_4);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_40, "setwallpaper_digital_clock_4");
                        ClockState.setDigitalTop(setwallpaper_digital_clock_40.getTop());

                        DigitalClock_Design4 setwallpaper_digital_clock_41 = (DigitalClock_Design4) this.owner.findCachedView(R.id.setwallpaper_digital_clock_4);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_41, "setwallpaper_digital_clock_4");
                        ClockState.setDigitalBottom(setwallpaper_digital_clock_41.getBottom());
                    }

                    if (owner.getPrefs().getBoolean("digitalxychange")) {
                        ClockState.setDigitalX(owner.getPrefs().getFloat("DigitalClockx"));
                        ClockState.setDigitalY(owner.getPrefs().getFloat("DigitalClocky"));

                    } else {

                        DigitalClock_Design4 setwallpaper_digital_clock_42 = (DigitalClock_Design4) this.owner.findCachedView(R.id.setwallpaper_digital_clock_4);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_42, "setwallpaper_digital_clock_4");
                        ClockState.setDigitalX(setwallpaper_digital_clock_42.getX());

                        DigitalClock_Design4 setwallpaper_digital_clock_43 = (DigitalClock_Design4) this.owner.findCachedView(R.id.setwallpaper_digital_clock_4);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_43, "setwallpaper_digital_clock_4");
                        ClockState.setDigitalY(setwallpaper_digital_clock_43.getY() + this.owner.getStatusBarHeight());
                    }

                    if (!owner.getPrefs().getBoolean("digitalhightwidthchange")) {

                        DigitalClock_Design4 setwallpaper_digital_clock_44 = (DigitalClock_Design4) this.owner.findCachedView(R.id.setwallpaper_digital_clock_4);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_44, "setwallpaper_digital_clock_4");
                        ClockState.setDigitalWidth(setwallpaper_digital_clock_44.getWidth());

                        DigitalClock_Design4 setwallpaper_digital_clock_45 = (DigitalClock_Design4) this.owner.findCachedView(R.id.setwallpaper_digital_clock_4);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_45, "setwallpaper_digital_clock_4");
                        ClockState.setDigitalClockHeight(setwallpaper_digital_clock_45.getHeight());

                    } else {
                        ClockState.setDigitalWidth(owner.getPrefs().getInt("DigitalClockwidth"));
                        ClockState.setDigitalClockHeight(owner.getPrefs().getInt("DigitalClockhight"));
                    }

                } else {

                    // Any design not matched above, including the "null" text from a missing
                    // extra, is treated as design 5, which matches the view the activity showed.
                    if (owner.getPrefs().getBoolean("digitalsizechange")) {

                        ClockState.setDigitalLeft(owner.getPrefs().getInt("DigitalClockleft"));
                        ClockState.setDigitalRight(owner.getPrefs().getInt("DigitalClockright"));
                        ClockState.setDigitalTop(owner.getPrefs().getInt("DigitalClocktop"));
                        ClockState.setDigitalBottom(owner.getPrefs().getInt("DigitalClockbottom"));

                    } else {

                        DigitalClock_Design5 setwallpaper_digital_clock_46 = (DigitalClock_Design5) this.owner.findCachedView(R.id.setwallpaper_digital_clock_5);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_46, "setwallpaper_digital_clock_5");
                        ClockState.setDigitalLeft(setwallpaper_digital_clock_46.getLeft());

                        DigitalClock_Design5 setwallpaper_digital_clock_47 = (DigitalClock_Design5) this.owner.findCachedView(R.id.setwallpaper_digital_clock_5);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_47, "setwallpaper_digital_clock_5");
                        ClockState.setDigitalRight(setwallpaper_digital_clock_47.getRight());

                        DigitalClock_Design5 setwallpaper_digital_clock_48 = (DigitalClock_Design5) this.owner.findCachedView(R.id.setwallpaper_digital_clock_5);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_48, "setwallpaper_digital_clock_5");
                        ClockState.setDigitalTop(setwallpaper_digital_clock_48.getTop());

                        DigitalClock_Design5 setwallpaper_digital_clock_49 = (DigitalClock_Design5) this.owner.findCachedView(R.id.setwallpaper_digital_clock_5);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_49, "setwallpaper_digital_clock_5");
                        ClockState.setDigitalBottom(setwallpaper_digital_clock_49.getBottom());
                    }

                    if (owner.getPrefs().getBoolean("digitalxychange")) {
                        ClockState.setDigitalX(owner.getPrefs().getFloat("DigitalClockx"));
                        ClockState.setDigitalY(owner.getPrefs().getFloat("DigitalClocky"));

                    } else {

                        DigitalClock_Design5 setwallpaper_digital_clock_50 = (DigitalClock_Design5) this.owner.findCachedView(R.id.setwallpaper_digital_clock_5);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_50, "setwallpaper_digital_clock_5");
                        ClockState.setDigitalX(setwallpaper_digital_clock_50.getX());

                        DigitalClock_Design5 setwallpaper_digital_clock_51 = (DigitalClock_Design5) this.owner.findCachedView(R.id.setwallpaper_digital_clock_5);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_51, "setwallpaper_digital_clock_5");
                        ClockState.setDigitalY(setwallpaper_digital_clock_51.getY() + this.owner.getStatusBarHeight());
                    }

                    // Width and height come from the design-5 view unless
                    // "digitalhightwidthchange" is set.
                    if (!owner.getPrefs().getBoolean("digitalhightwidthchange")) {

                        DigitalClock_Design5 setwallpaper_digital_clock_53 = (DigitalClock_Design5) this.owner.findCachedView(R.id.setwallpaper_digital_clock_5);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_53, "setwallpaper_digital_clock_5");
                        ClockState.setDigitalWidth(setwallpaper_digital_clock_53.getWidth());

                        DigitalClock_Design5 setwallpaper_digital_clock_54 = (DigitalClock_Design5) this.owner.findCachedView(R.id.setwallpaper_digital_clock_5);
                        Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_54, "setwallpaper_digital_clock_5");
                        ClockState.setDigitalClockHeight(setwallpaper_digital_clock_54.getHeight());

                    } else {
                        ClockState.setDigitalWidth(owner.getPrefs().getInt("DigitalClockwidth"));
                        ClockState.setDigitalClockHeight(owner.getPrefs().getInt("DigitalClockhight"));
                    }

                }

            }

            // The system's live-wallpaper screen, pointing at this app's ClockWallpaperService.
            Intent iWallpaperIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // The component extra makes the system wallpaper screen open on this app's
            // ClockWallpaperService.
            iWallpaperIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this.owner, ClockWallpaperService.class));
            // Started through the owner activity; every ClockState value above is already written
            // when this call runs.
            this.owner.startActivity(iWallpaperIntent);
        } catch (ActivityNotFoundException e) {
            // Devices without a live-wallpaper screen fail with ActivityNotFoundException and get
            // this specific message. The ClockState values and the launched clear coroutine are
            // not rolled back.
            Toast.makeText(this.owner, "Sorry, your device not support Live wallpaper", Toast.LENGTH_LONG).show();
        } catch (Exception e2) {
            // Any other exception in the try, such as a failed view cast, a missing view or unset
            // prefs, shows a generic message instead of escaping the click handler.
            Toast.makeText(this.owner, "Sorry, some error occurred", Toast.LENGTH_LONG).show();
        }

    }
}
