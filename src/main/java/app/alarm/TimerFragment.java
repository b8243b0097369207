/*
 * Shows a stopwatch that counts up in hours, minutes, seconds and hundredths. A Runnable posted on
 * the fragment's Handler ticks every 100 ms, adding 100 ms to elapsedMillis while running is true
 * and redrawing the digits and an "mm:ss" caption. TimerClickListener starts, pauses and resets it
 * through the public fields. Whether the timer is on, when it started and where it was paused are
 * kept in ClockPrefs, so onViewCreated can either resume a running timer from the wall clock or
 * redraw a paused one. Views are fetched through findCachedView, whose cache is emptied when the
 * view is destroyed.
 */
package app.alarm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.jaldario.ClockPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.analogclock.live.digitalwatch.hdwallpapers.R;

import java.util.Calendar;
import java.util.HashMap;

public final class TimerFragment extends Fragment {
    public static final int MODE_START = 0;
    /**
     * Maps view ids to views of the current root. It is created lazily in findCachedView and
     * emptied in onDestroyView, so no view from a destroyed hierarchy is returned.
     */
    public HashMap viewCache;
    /**
     * Bound to the looper of the thread that constructs the fragment; every tick is posted and
     * removed through this one Handler.
     */
    public final Handler handler = new Handler();
    /**
     * Null until onViewCreated builds it. getTimerRunnable hands this same instance to the
     * listener, so removeCallbacks finds the posted ticks.
     */
    public   Runnable timerRunnable;
    /**
     * Milliseconds shown on screen; grows by 100 per tick and is set from prefs when the view is
     * created.
     */
    public long elapsedMillis;
    public boolean running;
    public boolean wasRunning;
    /**
     * Lottie progress captured on pause and reapplied on start; resetViews sets it back to 0.
     */
    public float savedProgress;
    /**
     * True once the timer has been started since the last reset; while it is true, a START click
     * does not overwrite the stored start time.
     */
    public boolean started;
    public ClockPrefs prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }

        // Restores the values saved in onSaveInstanceState; the "seconds" key holds milliseconds.
        // onViewCreated may then overwrite elapsedMillis and running from prefs.
        if (savedInstanceState != null) {
            elapsedMillis = savedInstanceState.getLong("seconds");
            running = savedInstanceState.getBoolean("running");
            wasRunning = savedInstanceState.getBoolean("wasRunning");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(getTimerRunnable());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ticks touch this view; onViewCreated posts them again for the next one.
        handler.removeCallbacks(getTimerRunnable());
        // Clearing drops the references to the destroyed views; the next findCachedView call looks
        // them up again in the new root.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timer_fragment, container, false);
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //Prefs
        Context requireContext = requireContext();
        // Must run before the listeners are attached, since their clicks read the prefs through
        // getPrefs.
        prefs = new ClockPrefs(requireContext);

        //////////////////////////////////////////////////////////Runnable//////////////////////////////////////////////////////////////
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // Splits the count into display units; e.g. 3,725,430 ms is 3725 s, giving hours
                // 1, minutes 62 % 60 = 2, seconds 3725 % 60 = 5 and hundredths 372543 % 100 = 43,
                // shown as 01:02:05.43.
                long hours = (elapsedMillis / 1000) / 3600;
                long minutes = (elapsedMillis / 1000 / 60) % 60;
                long seconds = (elapsedMillis / 1000) % 60;
                long hundredthsOfSecond = (elapsedMillis / 10) % 100;
                ((AppCompatTextView) findCachedView(R.id.miliseclabel)).setTextColor(requireContext().getColor(R.color.green));
                ((AppCompatTextView) findCachedView(R.id.milisectextview)).setTextColor(requireContext().getColor(R.color.green));
                AppCompatTextView sectextview = (AppCompatTextView) findCachedView(R.id.sectextview);
                sectextview.setText(formatTwoDigits(seconds));
                AppCompatTextView minutstextview = (AppCompatTextView) findCachedView(R.id.minutstextview);
                minutstextview.setText(formatTwoDigits(minutes));
                AppCompatTextView hourstextview = (AppCompatTextView) findCachedView(R.id.hourstextview);
                hourstextview.setText(formatTwoDigits(hours));
                AppCompatTextView milisectextview = (AppCompatTextView) findCachedView(R.id.milisectextview);
                milisectextview.setText(formatTwoDigits(hundredthsOfSecond));
                TextView animation_text = (TextView) findCachedView(R.id.animation_text);
                // The caption shows only minutes and seconds, so 01:02:05 appears there as
                // "02:05".
                animation_text.setText(formatTwoDigits(minutes)+":"+formatTwoDigits(seconds));
//                set green color to text when started
                if (seconds >= 1) {
                    ((AppCompatTextView) findCachedView(R.id.seclabel)).setTextColor(requireContext().getColor(R.color.green));
                    sectextview.setTextColor(requireContext().getColor(R.color.green));
                }
                if (minutes >= 1) {
                    ((AppCompatTextView) findCachedView(R.id.minulabel)).setTextColor(requireContext().getColor(R.color.green));
                    minutstextview.setTextColor(requireContext().getColor(R.color.green));
                }
                if (hours >= 1) {
                    ((AppCompatTextView) findCachedView(R.id.hourselabel)).setTextColor(requireContext().getColor(R.color.green));
                    hourstextview.setTextColor(requireContext().getColor(R.color.green));
                }
                // Time is counted by ticks, each adding 100 ms, not read from the clock; while
                // running is false the tick still redraws but the value stays.
                if (running) {
                    elapsedMillis += 100;
                }
                // Reposts unconditionally; the chain ends only when removeCallbacks is called on
                // pause, reset, onDestroyView or onDestroy.
                handler.postDelayed(this, 100);
            }
        };
        boolean timerOn = prefs.getBoolean("timeronoff");
        try {
            if (timerOn) {
                // Timer was running: continue from the saved start time
                started = true;
                long savedTime = prefs.getLong("timerstarttime");
                Calendar rightNow = Calendar.getInstance();
                long realtime = rightNow.getTimeInMillis();
                // The elapsed time is recomputed from the wall clock rather than from ticks; e.g.
                // a stored start of 1,000,000 ms and a current time of 1,065,000 ms give 65,000
                // ms, shown as 00:01:05.00.
                long starttime = realtime - savedTime;
                elapsedMillis = starttime;
                handler.postDelayed(timerRunnable, 100);
                AppCompatButton start_button = (AppCompatButton) view.findViewById(R.id.start_button);
                start_button.setText("STOP");
                LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedView(R.id.lottieAnimationView);
                // savedProgress keeps its field value, which is 0 in a newly created fragment, so
                // the animation then starts from its beginning.
                lottieAnimationView.setProgress(savedProgress);
                ((LottieAnimationView) findCachedView(R.id.lottieAnimationView)).playAnimation();
                ((LottieAnimationView) findCachedView(R.id.lottieAnimationView)).loop(true);
                AppCompatButton start_button1 = (AppCompatButton) view.findViewById(R.id.start_button);
                start_button1.setBackground(requireContext().getDrawable(R.drawable.timer_button_stop));
                AppCompatButton start_button2 = (AppCompatButton) view.findViewById(R.id.start_button);
                start_button2.setTextColor(requireContext().getColor(android.R.color.holo_red_dark));
                running = true;
                prefs.setBoolean("timeronoff", true);
            } else {

            // Timer was stopped: show the saved elapsed time
            long time_stop = prefs.getLong("timestoptime");
            // A stored pause time of 0, written by a reset or never set, counts as nothing to show
            // and leaves the views untouched.
            if (time_stop > 1) {
                long savedStopTime = prefs.getLong("timestoptime");
                // The shown value is 100 ms less than the stored one; e.g. a stored 12,300 gives
                // 12,200, drawn as 00:00:12.20. elapsedMillis takes the same value, so the next
                // START counts on from it.
                long stoptime = savedStopTime-100;
                    elapsedMillis = stoptime;
                    long shownHours = (stoptime / 1000) / 3600;
                    long shownMinutes = (stoptime / 1000 / 60) % 60;
                    long shownSeconds = (stoptime / 1000) % 60;
                    long shownHundredths = (stoptime / 10) % 100;
                    ((AppCompatTextView) findCachedView(R.id.miliseclabel)).setTextColor(requireContext().getColor(R.color.green));
                    ((AppCompatTextView) findCachedView(R.id.milisectextview)).setTextColor(requireContext().getColor(R.color.green));
                    AppCompatTextView sectextview = (AppCompatTextView) findCachedView(R.id.sectextview);
                    sectextview.setText(formatTwoDigits(shownSeconds));
                    AppCompatTextView minutstextview = (AppCompatTextView) findCachedView(R.id.minutstextview);
                    minutstextview.setText(formatTwoDigits(shownMinutes));
                    AppCompatTextView hourstextview = (AppCompatTextView) findCachedView(R.id.hourstextview);
                    hourstextview.setText(formatTwoDigits(shownHours));
                    AppCompatTextView milisectextview = (AppCompatTextView) findCachedView(R.id.milisectextview);
                    milisectextview.setText(formatTwoDigits(shownHundredths));
                    TextView animation_text = (TextView) findCachedView(R.id.animation_text);
                    animation_text.setText(formatTwoDigits(shownMinutes) + ":" + formatTwoDigits(shownSeconds));
                    if (shownSeconds >= 1) {
                        ((AppCompatTextView) findCachedView(R.id.seclabel)).setTextColor(requireContext().getColor(R.color.green));
                        sectextview.setTextColor(requireContext().getColor(R.color.green));
                    }
                    if (shownMinutes >= 1) {
                        ((AppCompatTextView) findCachedView(R.id.minulabel)).setTextColor(requireContext().getColor(R.color.green));
                        minutstextview.setTextColor(requireContext().getColor(R.color.green));
                    }
                    if (shownHours >= 1) {
                        ((AppCompatTextView) findCachedView(R.id.hourselabel)).setTextColor(requireContext().getColor(R.color.green));
                        hourstextview.setTextColor(requireContext().getColor(R.color.green));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while restoring, such as a view of an unexpected type, falls back to a
            // full reset of the display and state; prefs are left as they were.
            resetViews(view);
        }
        AppCompatButton start_button = (AppCompatButton) view.findViewById(R.id.start_button);
        // Both listeners share this fragment and root view; action 0 is the start/pause toggle and
        // 1 is reset.
        start_button.setOnClickListener(new TimerClickListener(0, this,view));
        AppCompatButton reset_button = (AppCompatButton) view.findViewById(R.id.reset_button);
        reset_button.setOnClickListener(new TimerClickListener(1, this,view));

    }

    // Looks up views in the fragment's root view, caching them by id
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Keys are boxed ids; a miss searches the current root and caches the result.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before onCreateView or after onDestroyView there is no root, so null is returned and
            // nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Returns the timer to zero by clearing running, started and elapsedMillis, rewinding and
     * pausing the animation, restoring the green START button, setting all digits to "00" and
     * turning the unit labels back to white. If any step throws, the catch logs it and still
     * writes the zero digits and clears the state. Prefs are not touched here; the reset listener
     * clears them itself.
     */
    @SuppressLint("SetTextI18n")
    public final void resetViews(View view) {
        try {
            running = false;
            started = false;
            elapsedMillis = 0;
            AppCompatButton button = (AppCompatButton) view.findViewById(R.id.start_button);
            button.setText("START");
            ((LottieAnimationView) findCachedView(R.id.lottieAnimationView)).pauseAnimation();
            LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedView(R.id.lottieAnimationView);
            lottieAnimationView.setProgress(0.0F);
            ((LottieAnimationView) findCachedView(R.id.lottieAnimationView)).loop(false);
            // Zeroing the saved progress makes the next START play the animation from its
            // beginning.
            savedProgress = 0.0F;
            AppCompatButton start_button = (AppCompatButton) view.findViewById(R.id.start_button);
            start_button.setBackground(requireContext().getDrawable(R.drawable.timer_button_start));
            AppCompatButton start_button1 = (AppCompatButton) view.findViewById(R.id.start_button);
            start_button1.setTextColor(requireContext().getColor(R.color.green));

            ((AppCompatTextView) view.findViewById(R.id.miliseclabel)).setTextColor(requireContext().getColor(R.color.green));
            ((AppCompatTextView) view.findViewById(R.id.milisectextview)).setTextColor(requireContext().getColor(R.color.green));
            AppCompatTextView sectextview = (AppCompatTextView) view.findViewById(R.id.sectextview);
            sectextview.setText("00");
            AppCompatTextView minutstextview = (AppCompatTextView) view.findViewById(R.id.minutstextview);
            minutstextview.setText("00");
            AppCompatTextView hourstextview = (AppCompatTextView) view.findViewById(R.id.hourstextview);
            hourstextview.setText("00");
            AppCompatTextView milisectextview = (AppCompatTextView) view.findViewById(R.id.milisectextview);
            milisectextview.setText("00");
            TextView animation_text = (TextView) findCachedView(R.id.animation_text);
            animation_text.setText("00:00");

            ((AppCompatTextView) view.findViewById(R.id.seclabel)).setTextColor(requireContext().getColor(R.color.white));
            sectextview.setTextColor(requireContext().getColor(R.color.white));
            ((AppCompatTextView) view.findViewById(R.id.minulabel)).setTextColor(requireContext().getColor(R.color.white));
            minutstextview.setTextColor(requireContext().getColor(R.color.white));
            ((AppCompatTextView) view.findViewById(R.id.hourselabel)).setTextColor(requireContext().getColor(R.color.white));
            hourstextview.setTextColor(requireContext().getColor(R.color.white));
        } catch (Exception e) {
            Log.i("resetview", "resetviews: "+e);
            AppCompatTextView sectextview = (AppCompatTextView) view.findViewById(R.id.sectextview);
            sectextview.setText("00");
            AppCompatTextView minutstextview = (AppCompatTextView) view.findViewById(R.id.minutstextview);
            minutstextview.setText("00");
            AppCompatTextView hourstextview = (AppCompatTextView) view.findViewById(R.id.hourstextview);
            hourstextview.setText("00");
            AppCompatTextView milisectextview = (AppCompatTextView) view.findViewById(R.id.milisectextview);
            milisectextview.setText("00");
            TextView animation_text = (TextView) findCachedView(R.id.animation_text);
            animation_text.setText("00:00");
            running = false;
            started = false;
            elapsedMillis = 0;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putLong("seconds", elapsedMillis);
        savedInstanceState.putBoolean("running", running);
        savedInstanceState.putBoolean("wasRunning", wasRunning);
    }

    /**
     * Pads to two digits with %02d, so 7 becomes "07" and 123 stays "123"; zero is returned as
     * "00" directly.
     */
    public final String formatTwoDigits(long value) {
        String str;
        if (value == 0) {
            str = "00";
        } else str = String.format("%02d", new Object[]{value});
        return str;
    }

    public final Runnable getTimerRunnable() {
        return timerRunnable;
    }

    /**
     * Null until onViewCreated has run.
     */
    public final ClockPrefs getPrefs() {
        return prefs;
    }
}
