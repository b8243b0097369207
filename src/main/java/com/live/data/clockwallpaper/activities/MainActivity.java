/*
 * Builds the main screen by giving three fragments to a FragmentTabAdapter, setting it on the
 * ViewPager, and letting the TabLayout create its tabs from that pager. The rate and exit dialogs
 * are inflated afresh each time they open. Every button listener gets the dialog it belongs to.
 */
package com.live.data.clockwallpaper.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.alarm.AlarmListFragment;
import app.alarm.TimerFragment;
import app.alarm.WatchesFragment;
import app.alarm.adapter.FragmentTabAdapter;
import app.state.FullScreenDialog;
import app.ui.settings.DismissListener;
import app.ui.settings.FinishListener;
import app.ui.settings.RateListener;
import app.ui.settings.SettingsActivity;

import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Main screen: the clocks, alarms and stopwatch tabs. Back asks before leaving the app, and the
 * rate button opens the rate dialog.
 */
public final class MainActivity extends SettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The order of addFragment fixes the page positions: Clocks at 0, Alarms at 1, Stopwatch
        // at 2.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(new WatchesFragment(), "Clocks");
        tabAdapter.addFragment(new AlarmListFragment(), "Alarms");
        tabAdapter.addFragment(new TimerFragment(), "Stopwatch");
        ViewPager viewPager = findViewById(R.id.main_viewpager);
        viewPager.setAdapter(tabAdapter);
        TabLayout tabLayout = findViewById(R.id.main_tablayout);
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.main_rate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRateDialog();
            }
        });
    }

    public final void showRateDialog() {
        // No parent is given when inflating; the dialog supplies one once setView attaches the
        // view.
        View rateView = LayoutInflater.from(this).inflate(R.layout.rate_dialog_layout, null);
        AlertDialog rateDialog = new AlertDialog.Builder(this).create();
        rateDialog.setView(rateView);
        rateView.findViewById(R.id.rate_now_button).setOnClickListener(new RateListener(this, rateDialog));
        rateView.findViewById(R.id.rate_later_button).setOnClickListener(new DismissListener(rateDialog));
        rateDialog.show();
    }

    /**
     * Back never reaches super, so the activity stays open unless a dialog button ends it, and
     * each press builds a new dialog.
     */
    @Override
    public void onBackPressed() {
        // The dialog's content view exists only after show(), so the buttons are wired after it.
        final FullScreenDialog exitDialog = new FullScreenDialog(this, R.layout.exit_dialog_layout);
        exitDialog.show();
        exitDialog.findViewById(R.id.exit_yes_button).setOnClickListener(new FinishListener(this, exitDialog));
        exitDialog.findViewById(R.id.exit_no_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No only closes the dialog and leaves the screen as it was.
                exitDialog.dismiss();
            }
        });
    }
}
