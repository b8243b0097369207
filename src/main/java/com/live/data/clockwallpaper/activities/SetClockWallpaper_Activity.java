/*
 * Preview screen for one chosen clock before it is applied as a live wallpaper. onCreate reads the
 * clock's name, type and design from the launching intent and looks up its ClockModel. It then
 * shows exactly one of six clock views (the analog view or one of five digital designs), hides the
 * rest, and wires the set-wallpaper, customise and back controls. onResume refreshes the analog
 * view's date format and date flag from ClockPrefs. Both click listeners read this activity's
 * state back through its getters and findCachedView, so onCreate must have filled the fields
 * before any click.
 */
package com.live.data.clockwallpaper.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import app.jaldario.ClockPrefs;
import app.model.ClockModel;
import app.state.ClockModelsKt;
import app.state.ClockState;
import app.ui.settings.SettingsActivity;

import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.live.data.clockwallpaper.ClockCustomViews.CustomAnalogClock;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design1;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design2;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design3;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design4;
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design5;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class SetClockWallpaper_Activity extends SettingsActivity {

    /**
     * These start as empty strings and are replaced in onCreate with the intent values that the
     * two click listeners later read through the getters.
     */
    public String clockName;
    public String clockType;
    public String clockDesign;

    /**
     * Set in onCreate from the clock name; getClockSettings throws rather than returning null
     * while it is unset.
     */
    public ClockModel clock;
    /**
     * Preference store for the date flag and date format here, and for the saved sizes and
     * positions in SetWallpaperClickListener. It is created in onCreate, so getPrefs fails if
     * called before then.
     */
    public ClockPrefs savevalue;

    {
        clockName = "";
        clockType = "";
        clockDesign = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated first so that the view lookups below find their views.
        setContentView(R.layout.activity_set_clock_wallpaper_);

        // String.valueOf turns a missing extra into the text "null" rather than a null reference.
        // Later case-insensitive comparisons and the getters therefore never see null, and a
        // missing design falls through to the last branch, which shows design 5.
        clockName = String.valueOf(getIntent().getStringExtra("clockname"));
        clockType = String.valueOf(getIntent().getStringExtra("clocktype"));
        clockDesign = String.valueOf(getIntent().getStringExtra("clockdesign"));


        // Built before the branch below because the analog path reads the showdate flag from it.
        savevalue = new ClockPrefs(this);

        // Looked up by name; the analog branch dereferences its fields directly.
        clock = ClockModelsKt.getClockByName(clockName);


        // Type is tested first, ignoring case, so an analog clock always shows the analog view
        // whatever its design string. Only non-analog clocks are sorted by design.
        if (StringsKt.equals(clockType, "analog", true)) {
            CustomAnalogClock setWallpaperClockview = (CustomAnalogClock) findCachedView(R.id.setWallpaperClockview);
            Intrinsics.checkNotNullExpressionValue(setWallpaperClockview, "setWallpaperClockview");
            setWallpaperClockview.setVisibility(View.VISIBLE);

            DigitalClock_Design1 setwallpaper_digital_clock_1 = (DigitalClock_Design1) findCachedView(R.id.setwallpaper_digital_clock_1);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_1, "setwallpaper_digital_clock_1");
            setwallpaper_digital_clock_1.setVisibility(View.GONE);

            DigitalClock_Design2 setwallpaper_digital_clock_2 = (DigitalClock_Design2) findCachedView(R.id.setwallpaper_digital_clock_2);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_2, "setwallpaper_digital_clock_2");
            setwallpaper_digital_clock_2.setVisibility(View.GONE);

            DigitalClock_Design3 setwallpaper_digital_clock_3 = (DigitalClock_Design3) findCachedView(R.id.setwallpaper_digital_clock_3);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_3, "setwallpaper_digital_clock_3");
            setwallpaper_digital_clock_3.setVisibility(View.GONE);

            DigitalClock_Design4 setwallpaper_digital_clock_4 = (DigitalClock_Design4) findCachedView(R.id.setwallpaper_digital_clock_4);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_4, "setwallpaper_digital_clock_4");
            setwallpaper_digital_clock_4.setVisibility(View.GONE);

            DigitalClock_Design5 setwallpaper_digital_clock_5 = (DigitalClock_Design5) findCachedView(R.id.setwallpaper_digital_clock_5);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_5, "setwallpaper_digital_clock_5");
            setwallpaper_digital_clock_5.setVisibility(View.GONE);

            // Showing the date needs both the saved flag and a clock that passes isAllowedClock;
            // otherwise showdate is forced off below.
            boolean showdate = savevalue.getBoolean("showdate");

            if (ClockModelsKt.isAllowedClock(clockName)) {
                // The two init calls differ only in showdate. They pass the model's face, three
                // hands, hour-on-top and seconds settings, and the literal 0 and false are the
                // same for every clock.
                setWallpaperClockview.init(this, clock.clockFace, clock.hourHand, clock.minHand, clock.secHand, 0, false, clock.hourOnTop, clock.showSec, showdate);
            } else {
                showdate = false;
                setWallpaperClockview.init(this, clock.clockFace, clock.hourHand, clock.minHand, clock.secHand, 0, false, clock.hourOnTop, clock.showSec, showdate);
            }

            // Called only in the analog branch; none of the digital branches make this call.
            setWallpaperClockview.setAutoUpdate(true);

        } else if (StringsKt.equals(clockDesign, "design1", true)) {
            CustomAnalogClock setWallpaperClockview = (CustomAnalogClock) findCachedView(R.id.setWallpaperClockview);
            Intrinsics.checkNotNullExpressionValue(setWallpaperClockview, "setWallpaperClockview");
            setWallpaperClockview.setVisibility(View.GONE);

            DigitalClock_Design1 setwallpaper_digital_clock_1 = (DigitalClock_Design1) findCachedView(R.id.setwallpaper_digital_clock_1);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_1, "setwallpaper_digital_clock_1");
            setwallpaper_digital_clock_1.setVisibility(View.VISIBLE);

            DigitalClock_Design2 setwallpaper_digital_clock_2 = (DigitalClock_Design2) findCachedView(R.id.setwallpaper_digital_clock_2);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_2, "setwallpaper_digital_clock_2");
            setwallpaper_digital_clock_2.setVisibility(View.GONE);

            DigitalClock_Design3 setwallpaper_digital_clock_3 = (DigitalClock_Design3) findCachedView(R.id.setwallpaper_digital_clock_3);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_3, "setwallpaper_digital_clock_3");
            setwallpaper_digital_clock_3.setVisibility(View.GONE);

            DigitalClock_Design4 setwallpaper_digital_clock_4 = (DigitalClock_Design4) findCachedView(R.id.setwallpaper_digital_clock_4);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_4, "setwallpaper_digital_clock_4");
            setwallpaper_digital_clock_4.setVisibility(View.GONE);

            DigitalClock_Design5 setwallpaper_digital_clock_5 = (DigitalClock_Design5) findCachedView(R.id.setwallpaper_digital_clock_5);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_5, "setwallpaper_digital_clock_5");
            setwallpaper_digital_clock_5.setVisibility(View.GONE);
        } else if (StringsKt.equals(clockDesign, "design2", true)) {
            CustomAnalogClock setWallpaperClockview = (CustomAnalogClock) findCachedView(R.id.setWallpaperClockview);
            Intrinsics.checkNotNullExpressionValue(setWallpaperClockview, "setWallpaperClockview");
            setWallpaperClockview.setVisibility(View.GONE);

            DigitalClock_Design1 setwallpaper_digital_clock_1 = (DigitalClock_Design1) findCachedView(R.id.setwallpaper_digital_clock_1);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_1, "setwallpaper_digital_clock_1");
            setwallpaper_digital_clock_1.setVisibility(View.GONE);

            DigitalClock_Design2 setwallpaper_digital_clock_2 = (DigitalClock_Design2) findCachedView(R.id.setwallpaper_digital_clock_2);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_2, "setwallpaper_digital_clock_2");
            setwallpaper_digital_clock_2.setVisibility(View.VISIBLE);

            DigitalClock_Design3 setwallpaper_digital_clock_3 = (DigitalClock_Design3) findCachedView(R.id.setwallpaper_digital_clock_3);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_3, "setwallpaper_digital_clock_3");
            setwallpaper_digital_clock_3.setVisibility(View.GONE);

            DigitalClock_Design4 setwallpaper_digital_clock_4 = (DigitalClock_Design4) findCachedView(R.id.setwallpaper_digital_clock_4);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_4, "setwallpaper_digital_clock_4");
            setwallpaper_digital_clock_4.setVisibility(View.GONE);

            DigitalClock_Design5 setwallpaper_digital_clock_5 = (DigitalClock_Design5) findCachedView(R.id.setwallpaper_digital_clock_5);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_5, "setwallpaper_digital_clock_5");
            setwallpaper_digital_clock_5.setVisibility(View.GONE);
        } else if (StringsKt.equals(clockDesign, "design3", true)) {
            CustomAnalogClock setWallpaperClockview = (CustomAnalogClock) findCachedView(R.id.setWallpaperClockview);
            Intrinsics.checkNotNullExpressionValue(setWallpaperClockview, "setWallpaperClockview");
            setWallpaperClockview.setVisibility(View.GONE);

            DigitalClock_Design1 setwallpaper_digital_clock_1 = (DigitalClock_Design1) findCachedView(R.id.setwallpaper_digital_clock_1);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_1, "setwallpaper_digital_clock_1");
            setwallpaper_digital_clock_1.setVisibility(View.GONE);

            DigitalClock_Design2 setwallpaper_digital_clock_2 = (DigitalClock_Design2) findCachedView(R.id.setwallpaper_digital_clock_2);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_2, "setwallpaper_digital_clock_2");
            setwallpaper_digital_clock_2.setVisibility(View.GONE);

            DigitalClock_Design3 setwallpaper_digital_clock_3 = (DigitalClock_Design3) findCachedView(R.id.setwallpaper_digital_clock_3);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_3, "setwallpaper_digital_clock_3");
            setwallpaper_digital_clock_3.setVisibility(View.VISIBLE);

            DigitalClock_Design4 setwallpaper_digital_clock_4 = (DigitalClock_Design4) findCachedView(R.id.setwallpaper_digital_clock_4);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_4, "setwallpaper_digital_clock_4");
            setwallpaper_digital_clock_4.setVisibility(View.GONE);

            DigitalClock_Design5 setwallpaper_digital_clock_5 = (DigitalClock_Design5) findCachedView(R.id.setwallpaper_digital_clock_5);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_5, "setwallpaper_digital_clock_5");
            setwallpaper_digital_clock_5.setVisibility(View.GONE);
        } else if (StringsKt.equals(clockDesign, "design4", true)) {
            CustomAnalogClock setWallpaperClockview = (CustomAnalogClock) findCachedView(R.id.setWallpaperClockview);
            Intrinsics.checkNotNullExpressionValue(setWallpaperClockview, "setWallpaperClockview");
            setWallpaperClockview.setVisibility(View.GONE);

            DigitalClock_Design1 setwallpaper_digital_clock_1 = (DigitalClock_Design1) findCachedView(R.id.setwallpaper_digital_clock_1);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_1, "setwallpaper_digital_clock_1");
            setwallpaper_digital_clock_1.setVisibility(View.GONE);

            DigitalClock_Design2 setwallpaper_digital_clock_2 = (DigitalClock_Design2) findCachedView(R.id.setwallpaper_digital_clock_2);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_2, "setwallpaper_digital_clock_2");
            setwallpaper_digital_clock_2.setVisibility(View.GONE);

            DigitalClock_Design3 setwallpaper_digital_clock_3 = (DigitalClock_Design3) findCachedView(R.id.setwallpaper_digital_clock_3);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_3, "setwallpaper_digital_clock_3");
            setwallpaper_digital_clock_3.setVisibility(View.GONE);

            DigitalClock_Design4 setwallpaper_digital_clock_4 = (DigitalClock_Design4) findCachedView(R.id.setwallpaper_digital_clock_4);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_4, "setwallpaper_digital_clock_4");
            setwallpaper_digital_clock_4.setVisibility(View.VISIBLE);

            DigitalClock_Design5 setwallpaper_digital_clock_5 = (DigitalClock_Design5) findCachedView(R.id.setwallpaper_digital_clock_5);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_5, "setwallpaper_digital_clock_5");
            setwallpaper_digital_clock_5.setVisibility(View.GONE);
        } else {
            CustomAnalogClock setWallpaperClockview = (CustomAnalogClock) findCachedView(R.id.setWallpaperClockview);
            Intrinsics.checkNotNullExpressionValue(setWallpaperClockview, "setWallpaperClockview");
            setWallpaperClockview.setVisibility(View.GONE);

            DigitalClock_Design1 setwallpaper_digital_clock_1 = (DigitalClock_Design1) findCachedView(R.id.setwallpaper_digital_clock_1);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_1, "setwallpaper_digital_clock_1");
            setwallpaper_digital_clock_1.setVisibility(View.GONE);

            DigitalClock_Design2 setwallpaper_digital_clock_2 = (DigitalClock_Design2) findCachedView(R.id.setwallpaper_digital_clock_2);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_2, "setwallpaper_digital_clock_2");
            setwallpaper_digital_clock_2.setVisibility(View.GONE);

            DigitalClock_Design3 setwallpaper_digital_clock_3 = (DigitalClock_Design3) findCachedView(R.id.setwallpaper_digital_clock_3);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_3, "setwallpaper_digital_clock_3");
            setwallpaper_digital_clock_3.setVisibility(View.GONE);

            DigitalClock_Design4 setwallpaper_digital_clock_4 = (DigitalClock_Design4) findCachedView(R.id.setwallpaper_digital_clock_4);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_4, "setwallpaper_digital_clock_4");
            setwallpaper_digital_clock_4.setVisibility(View.GONE);

            DigitalClock_Design5 setwallpaper_digital_clock_5 = (DigitalClock_Design5) findCachedView(R.id.setwallpaper_digital_clock_5);
            Intrinsics.checkNotNullExpressionValue(setwallpaper_digital_clock_5, "setwallpaper_digital_clock_5");
            setwallpaper_digital_clock_5.setVisibility(View.VISIBLE);
        }


        // The set-wallpaper button hands this activity to SetWallpaperClickListener, which reads
        // the visible view's layout and the saved prefs when clicked.
        AppCompatImageButton setwallpaper_button = (AppCompatImageButton) findCachedView(R.id.setwallpaper_button);
        setwallpaper_button.setOnClickListener(new SetWallpaperClickListener(this));


        AppCompatImageButton customization_button = (AppCompatImageButton) findCachedView(R.id.customization_button);
        // Action 0 opens customisation with the current name, type and design.
        customization_button.setOnClickListener(new ActionClickListener(0,this));


        Toolbar resize_clock_toolbar = (Toolbar) findCachedView(R.id.resize_clock_toolbar);
        // Action 1 on the toolbar's navigation icon finishes this screen.
        resize_clock_toolbar.setNavigationOnClickListener(new ActionClickListener(1,this));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Everything here is skipped for clocks that fail isAllowedClock, so their date settings
        // are not refreshed on resume.
        if (ClockModelsKt.isAllowedClock(clockName)) {

            // Read on every resume, so a format saved while this screen was in the background is
            // applied when it returns.
            String dateformat = savevalue.getString("dateformat");

            boolean showdate = false;

            if (ClockModelsKt.isAllowedClock(clockName)) {
                if (this.savevalue.getBoolean("showdate")) {
                    showdate = true;
                }
            }
            // Also published to the shared ClockState, which SetWallpaperClickListener writes
            // again on click.
            ClockState.showDate = showdate;

            CustomAnalogClock setWallpaperClockview = (CustomAnalogClock) findCachedView(R.id.setWallpaperClockview);
            // The analog view is updated even when a digital design is the view being shown.
            setWallpaperClockview.setdateFormate(dateformat);

            CustomAnalogClock setWallpaperClockview2 = (CustomAnalogClock) findCachedView(R.id.setWallpaperClockview);
            // The view's own date flag is taken straight from the saved preference; the enclosing
            // isAllowedClock check already holds at this point.
            boolean showdate1 = savevalue.getBoolean("showdate");
            setWallpaperClockview2.showDate = showdate1;

            // Requests a redraw so the new format and date flag show at once.
            setWallpaperClockview2.invalidate();

        }
    }

    /**
     * Read by both click listeners. It returns an empty string before onCreate, and the text
     * "null" when the intent lacked the extra.
     */
    public final String getClockName() {
        return clockName;
    }

    /**
     * Never returns null. If onCreate has not created the prefs yet, it throws an
     * UninitializedPropertyAccessException through Intrinsics.throwUninitializedPropertyAccessException.
     */
    public final ClockPrefs getPrefs() {
        ClockPrefs clockPrefs = this.savevalue;
        if (clockPrefs != null) {
            return clockPrefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("savevalue");
        throw null;
    }

    public final int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when no such resource exists, and the height is then reported as 0.
        // SetWallpaperClickListener adds this pixel height to each view Y value it stores.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Maps a boxed view id to its view for findCachedView; it is created on the first lookup.
     */
    public HashMap _$_findViewCache;

    // Looks up a view by id once and caches it for later calls.
    public View findCachedView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        // A null result from findViewById is stored too, but get returns null for it again. A
        // missing view is therefore searched for on every call rather than remembered.
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    /**
     * Uses the same throw-on-unset pattern as getPrefs. A null clock, whether because onCreate has
     * not run or because the lookup gave null, raises UninitializedPropertyAccessException.
     */
    public final ClockModel getClockSettings() {
        ClockModel clockModel = this.clock;
        if (clockModel != null) {
            return clockModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("clock");
        throw null;
    }

    /**
     * Both click listeners read the design and type to choose analog versus digital and to pick
     * which design's view to use.
     */
    public final String getClockDesign() {
        return clockDesign;
    }

    public final String getClockType() {
        return clockType;
    }
}
