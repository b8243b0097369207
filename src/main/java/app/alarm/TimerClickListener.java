/*
 * Handles the two timer buttons of TimerFragment, chosen by the action code given at construction:
 * 0 toggles between running and paused, 1 resets. It reaches straight into the fragment's public
 * fields, its Handler and Runnable, and its ClockPrefs. So the fragment's onViewCreated must have
 * built the prefs and the tick Runnable before any click arrives. Each toggle or reset mirrors the
 * new state into the "timeronoff", "timerstarttime" and "timestoptime" preferences, which the
 * fragment reads back when its view is rebuilt.
 */
package app.alarm;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import app.jaldario.ClockPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.analogclock.live.digitalwatch.hdwallpapers.R;

import java.util.Calendar;
import java.util.Objects;

public final  class TimerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // An action other than 0 or 1 matches no case, so the click does nothing.
        switch (action) {
            case 0:
                AppCompatButton button = (AppCompatButton) (((TimerFragment) fragment).findCachedView(R.id.start_button));
                // The button's own label acts as the state flag: "START" means the timer is paused
                // or idle, and anything else means it is running.
                if (Objects.equals(button.getText(), "START")) {
                    Handler handler = ((TimerFragment)fragment).handler;
                    Runnable timerRunnable = ((TimerFragment)fragment).getTimerRunnable();
                    // The first tick comes 100 ms later; the Runnable then reposts itself every
                    // 100 ms until the stop branch removes it.
                    handler.postDelayed(timerRunnable, 100);
                    AppCompatButton button1 = (AppCompatButton)((View) view).findViewById(R.id.start_button);
                    button1.setText("STOP");
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ((TimerFragment)fragment).findCachedView(R.id.lottieAnimationView);
                    // Resumes the ring animation from where the last pause left it, or from 0
                    // after a reset.
                    lottieAnimationView.setProgress(((TimerFragment)fragment).savedProgress);
                    ((LottieAnimationView)((TimerFragment)fragment).findCachedView(R.id.lottieAnimationView)).playAnimation();
                    ((LottieAnimationView)((TimerFragment)fragment).findCachedView(R.id.lottieAnimationView)).loop(true);
                    AppCompatButton button2 = (AppCompatButton)((View) view).findViewById(R.id.start_button);
                    button2.setBackground(((TimerFragment)fragment).requireContext().getDrawable(R.drawable.timer_button_stop));
                    AppCompatButton button3 = (AppCompatButton)((View) view).findViewById(R.id.start_button);
                    button3.setTextColor(((TimerFragment)fragment).requireContext().getColor(android.R.color.holo_red_dark));
                    ((TimerFragment)fragment).running = true;
                    ((TimerFragment)fragment).getPrefs().setBoolean("timeronoff", true);
                    // The start time is written only on the first start since the last reset. A
                    // resume after a pause therefore keeps the original start time that
                    // onViewCreated measures against.
                    if (!((TimerFragment)fragment).started) {
                        ClockPrefs prefs = ((TimerFragment)fragment).getPrefs();
                        Calendar rightNow = Calendar.getInstance();
                        long realtime = rightNow.getTimeInMillis();
                        prefs.setLong("timerstarttime", realtime);
                    }
                    ((TimerFragment)fragment).started = true;
                } else {
                    AppCompatButton button1 = (AppCompatButton)((View) view).findViewById(R.id.start_button);
                    button1.setText("START");
                    ((TimerFragment)fragment).handler.removeCallbacks(((TimerFragment)fragment).getTimerRunnable());
                    LottieAnimationView lottieAnimationView = (LottieAnimationView)((TimerFragment)fragment).findCachedView(R.id.lottieAnimationView);
                    ((TimerFragment)fragment).savedProgress = lottieAnimationView.getProgress();
                    ((LottieAnimationView)((TimerFragment)fragment).findCachedView(R.id.lottieAnimationView)).pauseAnimation();
                    ((LottieAnimationView)((TimerFragment)fragment).findCachedView(R.id.lottieAnimationView)).loop(false);
                    AppCompatButton button2 = (AppCompatButton)((View) view).findViewById(R.id.start_button);
                    button2.setBackground(((TimerFragment)fragment).requireContext().getDrawable(R.drawable.timer_button_start));
                    AppCompatButton button3 = (AppCompatButton)((View) view).findViewById(R.id.start_button);
                    button3.setTextColor(((TimerFragment)fragment).requireContext().getColor(R.color.green));
                    ((TimerFragment)fragment).running = false;
                    ((TimerFragment)fragment).getPrefs().setBoolean("timeronoff", false);
                    ((TimerFragment)fragment).getPrefs().setLong("timestoptime", ((TimerFragment)fragment).elapsedMillis);
                }
                break;
            case 1:
                // Reset first clears the displayed time and fragment state, then stops the ticks
                // and zeroes both stored times, so the "> 1" check in onViewCreated finds nothing
                // to restore.
                int mode = TimerFragment.MODE_START;
                ((TimerFragment)fragment).resetViews((View) view);
                ((TimerFragment)fragment).handler.removeCallbacks(((TimerFragment)fragment).getTimerRunnable());
                ((TimerFragment)fragment).getPrefs().setBoolean("timeronoff", false);
                ((TimerFragment)fragment).getPrefs().setLong("timerstarttime", 0L);
                ((TimerFragment)fragment).getPrefs().setLong("timestoptime", 0L);
                break;
        }
    }


    /**
     * action selects the branch in onClick; fragment and view are stored untyped and cast on each
     * click, so they must be a TimerFragment and its root View.
     */
    public TimerClickListener(int action, Object fragment, Object view) {
        this.action = action;
        this.fragment = fragment;
        this.view = view;
    }

    private  final int action;
    private  final Object fragment;
    private  final Object view;
}
