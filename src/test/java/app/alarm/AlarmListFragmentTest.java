/*
 * Drives the real MainActivity, alarm tab and NewAlramActivity under Robolectric. Each user action
 * is checked against the Room rows read through the DAO and against the PendingIntents left in the
 * shadow AlarmManager, found by request code. The app writes on Dispatchers.IO, so every check
 * after a write polls with await, which also runs the main looper so that posted UI work happens.
 * openAlarmDbs counts open connections before and after a write to show that the app closes the
 * databases it opens.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.alarm.data.AlarmDao;
import app.alarm.data.AlarmEntity;

import com.analogclock.live.digitalwatch.hdwallpapers.R;
import com.google.android.material.tabs.TabLayout;
import com.live.data.clockwallpaper.activities.MainActivity;
import com.live.data.clockwallpaper.activities.NewAlramActivity;
import com.live.data.clockwallpaper.database.AlarmDatebase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The alarm tab of the main screen and the alarm editor it opens, through the real
 * "Alarm_db" database and AlarmManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The name "Alarm_db" is the one the app uses, so both read the same file;
     * allowMainThreadQueries lets assertions query from the test thread.
     */
    private final AlarmDatebase db = Room.databaseBuilder(ctx, AlarmDatebase.class, "Alarm_db").allowMainThreadQueries().build();
    private final AlarmDao dao = db.alarmDao();
    private ActivityController<MainActivity> main;
    /**
     * openAlarmTab sets both, and every view helper relies on them.
     */
    private AlarmListFragment list;

    @After
    public void closeDb() {
        // Closes this test's connection so it does not stay open into the next test.
        db.close();
    }

    @Test
    public void setAlarmFromEmptyTabSavesAndSchedulesThenTapEditsRow() {
        openAlarmTab();
        assertEquals(View.VISIBLE, view(R.id.setalarm).getVisibility());
        view(R.id.setalarm).performClick();
        // The editor is only recorded, not started, so save builds it from this intent.
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NewAlramActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("newalarm", false));
        save(open, 7, 5, "wake up", true, R.id.alarm_tues, R.id.alarm_fri);

        // The first key is 1, so its alarm id is 1 × 10 = "10".
        AlarmEntity row = dao.getAllAlarms().get(0);
        assertEquals("07:05 wake up true false true", row.time + " " + row.label + " " + row.snooze + " " + row.monday + " " + row.tuesday);
        assertEquals("10 true true", row.alarmIdText + " " + row.friday + " " + row.enabled);
        // The Tuesday schedule is 10 + 2 = 12, weekly; day 3 is Calendar.TUESDAY.
        ShadowAlarmManager.ScheduledAlarm tuesday = scheduled(12);
        assertEquals(AlarmManager.INTERVAL_DAY * 7, tuesday.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(tuesday.getTriggerAtMs());
        assertEquals("3 7 5", at.get(Calendar.DAY_OF_WEEK) + " " + at.get(Calendar.HOUR_OF_DAY) + " " + at.get(Calendar.MINUTE));
        // A day and time already past this week ring next week.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        // One minute ago on today's weekday, under id 40, which no row owns.
        list.getAdapter().startAlarm(past.get(Calendar.DAY_OF_WEEK), past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), "40");
        long wait = scheduled(40).getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY * 7);
        // Friday is 10 + 5 = 15; the base 10 stays unscheduled because days were chosen.
        assertNotNull(scheduled(15));
        assertNull(scheduled(10));

        reload();
        // Tapping the card opens the editor with "newalarm" false.
        row(0).findViewById(R.id.alarmcardview).performClick();
        Intent edit = shadowOf(main.get()).getNextStartedActivity();
        assertFalse(edit.getBooleanExtra("newalarm", true));
        NewAlramActivity editor = Robolectric.buildActivity(NewAlramActivity.class, edit).setup().get();
        TimePicker picker = editor.findViewById(R.id.alarm_timepicker);
        // The stored hour "7" and minute "5" come back as 7 and 5.
        assertEquals("7:5 wake up", picker.getHour() + ":" + picker.getMinute() + " " + ((EditText) editor.findViewById(R.id.alarm_label)).getText());
        assertTrue(((CheckBox) editor.findViewById(R.id.alarm_fri)).isChecked());
        assertFalse(((CheckBox) editor.findViewById(R.id.alarm_mon)).isChecked());
        assertTrue(((SwitchCompat) editor.findViewById(R.id.alarm_snooze)).isChecked());
        save(edit, 9, 30, "work", false, R.id.alarm_mon);

        List<AlarmEntity> rows = dao.getAllAlarms();
        // The edit rewrites the one row and keeps its alarm id 10.
        assertEquals(1, rows.size());
        assertEquals("09:30 work false 10 true false", rows.get(0).time + " " + rows.get(0).label + " " + rows.get(0).snooze + " "
                + rows.get(0).alarmIdText + " " + rows.get(0).monday + " " + rows.get(0).tuesday);
        // Monday uses the base 10, and the edit cancelled the old 12 and 15.
        assertNotNull(scheduled(10));
        assertNull(scheduled(12));
        assertNull(scheduled(15));
    }

    @Test
    public void listShowsAlarmsAndSwitchSchedulesOrCancels() {
        // Row 0 rings on Tuesday and Friday and is off; row 1 has no day and is on.
        dao.insert(alarm("wake up", "false", "true", "false", "false", "true", "false", "false", "10"));
        dao.insert(alarm("once", "false", "false", "false", "false", "false", "false", "true", "20"));
        openAlarmTab();
        // Connection count after the first load, the baseline for later writes.
        int open = openAlarmDbs();
        assertEquals(View.VISIBLE, view(R.id.alarmrecyclerview).getVisibility());
        assertEquals(View.GONE, view(R.id.no_alaram_found).getVisibility());
        // The label shows capitalised.
        assertEquals("Wake up 07:05", text(row(0), R.id.Alarm_label) + " " + text(row(0), R.id.Alarm_time));
        assertEquals(List.of("Tue", "Fri"), shownDays(row(0)));
        assertEquals(List.of(), shownDays(row(1)));
        assertFalse(((SwitchCompat) row(0).findViewById(R.id.Alarm_isenable)).isChecked());
        assertTrue(((SwitchCompat) row(1).findViewById(R.id.Alarm_isenable)).isChecked());

        // Turning row 0 on shows a toast, stores "true" from IO, and schedules its day ids 12 and
        // 15 but not the base.
        toggle(row(0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ring in "));
        await(() -> "true".equals(dao.getAllAlarms().get(0).enabled));
        await(() -> openAlarmDbs() == open);
        assertNotNull(scheduled(12));
        assertNotNull(scheduled(15));
        assertNull(scheduled(10));
        // Turning it off cancels both day schedules.
        toggle(row(0));
        await(() -> "false".equals(dao.getAllAlarms().get(0).enabled));
        assertNull(scheduled(12));
        assertNull(scheduled(15));

        toggle(row(1));
        await(() -> "false".equals(dao.getAllAlarms().get(1).enabled));
        toggle(row(1));
        await(() -> "true".equals(dao.getAllAlarms().get(1).enabled));
        // A row with no day is scheduled once, on its base id, with no repeat interval.
        assertEquals(0, scheduled(20).getIntervalMs());
        toggle(row(1));
        // The cancel is checked with no await, right after the toggle's idle.
        assertNull(scheduled(20));
    }

    @Test
    public void swipeAsksFirstThenCancelRestoresAndOkDeletesUntilEmpty() {
        // Both rows start off; switching them on schedules Monday at 10 and Wednesday at 20 + 3 =
        // 23.
        dao.insert(alarm("wake up", "true", "false", "false", "false", "false", "false", "false", "10"));
        dao.insert(alarm("gym", "false", "false", "true", "false", "false", "false", "false", "20"));
        openAlarmTab();
        int open = openAlarmDbs();
        toggle(row(0));
        toggle(row(1));
        assertNotNull(scheduled(10));
        assertNotNull(scheduled(23));

        Dialog confirm = swipe(0);
        // No closes the dialog, slides the row back and keeps its schedule and data.
        confirm.findViewById(R.id.alarmdeleteNo).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(0f, row(0).getTranslationX(), 0f);
        assertNotNull(scheduled(10));
        assertEquals(2, dao.getAllAlarms().size());

        swipe(0).findViewById(R.id.alarmdeleteOK).performClick();
        // OK cancels at once, with no await, while the row is deleted from IO.
        assertNull(scheduled(10));
        assertNotNull(scheduled(23));
        await(() -> dao.getAllAlarms().size() == 1);
        await(() -> openAlarmDbs() == open);
        reload();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Gym", text(row(0), R.id.Alarm_label));
        assertEquals(List.of("Wed"), shownDays(row(0)));

        // Deleting the last row switches to the empty views right after idle; the row itself goes
        // away later.
        swipe(0).findViewById(R.id.alarmdeleteOK).performClick();
        idle();
        assertNull(scheduled(23));
        assertEquals(View.GONE, view(R.id.alarmrecyclerview).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.no_alaram_found).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.setalarm).getVisibility());
        await(() -> dao.getAllAlarms().isEmpty());
        reload();
        assertEquals(View.VISIBLE, view(R.id.no_alaram_found).getVisibility());
    }

    @Test
    public void swipeOnRowWithoutPositionShowsErrorAndEmptyIdIsNotSaved() throws Exception {
        // A single row with no day, switched on, alarm id 10.
        dao.insert(alarm("wake up", "false", "false", "false", "false", "false", "false", "true", "10"));
        openAlarmTab();
        Dialog confirm = swipe(0);
        // The list reloads behind the dialog, and OK comes before it is laid out again.
        list.getAdapter().notifyDataSetChanged();
        confirm.findViewById(R.id.alarmdeleteOK).performClick();
        // The toast appears, the dialog stays open and the row is kept.
        assertEquals("Some error occurred while disabling alarm", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isShowing());
        assertEquals(1, dao.getAllAlarms().size());

        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Coroutine failures reach the default handler, which this collects; finally puts the old
        // handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            // null and "" must not crash, and "10" must store "false".
            list.getAdapter().saveAlarmState(null, false);
            list.getAdapter().saveAlarmState("", false);
            list.getAdapter().saveAlarmState("10", false);
            await(() -> "false".equals(dao.getAllAlarms().get(0).enabled));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertEquals(List.of(), crashes);
    }

    private static AlarmEntity alarm(String label, String mon, String tue, String wed, String thu, String fri, String sat, String enabled, String id) {
        // Fields in AlarmEntity order: key 0 so the database assigns it, time, hour, mins, label,
        // Monday to Saturday, Sunday "false", switch, snooze "true", alarmid.
        return new AlarmEntity(0, "07:05", "7", "5", label, mon, tue, wed, thu, fri, sat, "false", enabled, "true", id);
    }

    private void openAlarmTab() {
        // setup runs create, start and resume; tab 1 is Alarms.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.main_tablayout)).getTabAt(1).select();
        // The tab's fragment is found by its type among the manager's fragments.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof AlarmListFragment) {
                list = (AlarmListFragment) f;
            }
        }
        awaitLoaded();
    }

    /** Back from the editor: the tab resumes and loads the alarms again. */
    private void reload() {
        main.pause().resume();
        awaitLoaded();
    }

    private void awaitLoaded() {
        // The spinner hides once loading ends; idle then lets the list bind its rows.
        await(() -> view(R.id.alaram_loading_progressbar).getVisibility() == View.GONE);
        idle();
    }

    private void save(Intent intent, int hour, int minute, String label, boolean snooze, int... days) {
        NewAlramActivity editor = Robolectric.buildActivity(NewAlramActivity.class, intent).setup().get();
        TimePicker picker = editor.findViewById(R.id.alarm_timepicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        // Every box is cleared first, so only the given days end up checked, whatever the editor
        // filled in.
        for (int id : new int[] {R.id.alarm_mon, R.id.alarm_tues, R.id.alarm_wed, R.id.alarm_thurs, R.id.alarm_fri, R.id.alarm_sat, R.id.alarm_sun}) {
            ((CheckBox) editor.findViewById(id)).setChecked(false);
        }
        for (int id : days) {
            ((CheckBox) editor.findViewById(id)).setChecked(true);
        }
        ((EditText) editor.findViewById(R.id.alarm_label)).setText(label);
        ((SwitchCompat) editor.findViewById(R.id.alarm_snooze)).setChecked(snooze);
        editor.findViewById(R.id.alarm_save).performClick();
        // The editor finishes only after its IO write and its scheduling, so waiting for
        // isFinishing covers both.
        await(editor::isFinishing);
    }

    /** A finger on the row's switch: pressed, then flipped. */
    private void toggle(View row) {
        SwitchCompat sw = row.findViewById(R.id.Alarm_isenable);
        sw.setPressed(true);
        sw.toggle();
        sw.setPressed(false);
        // idle runs whatever the switch change posted.
        idle();
    }

    /** Drags the row to the left across the list and returns the confirm dialog it opens. */
    private Dialog swipe(int position) {
        RecyclerView rv = (RecyclerView) view(R.id.alarmrecyclerview);
        View row = row(position);
        // Starts at the middle of the row. Example: at width 1000 the finger goes from 500 in ten
        // steps of 100 to 400 … -500, 10 ms apart, then lifts at -500.
        float x = rv.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * rv.getWidth() / 10f, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - rv.getWidth(), y, 0));
        // Kept so the wait can tell the new dialog from any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The "Alarm_db" connections open in this process. */
    private static int openAlarmDbs() {
        try {
            Field active = SQLiteDatabase.class.getDeclaredField("sActiveDatabases");
            active.setAccessible(true);
            // Reads the framework's static map of live connections under its lock and counts the
            // open ones whose path ends in "Alarm_db", the test's own included.
            synchronized (active.get(null)) {
                int open = 0;
                for (SQLiteDatabase db : ((Map<SQLiteDatabase, ?>) active.get(null)).keySet()) {
                    if (db.isOpen() && db.getPath().endsWith("Alarm_db")) {
                        open++;
                    }
                }
                return open;
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test.
            throw new AssertionError(e);
        }
    }

    private View view(int id) {
        return list.requireView().findViewById(id);
    }

    private View row(int position) {
        // Only a laid-out position has a holder; otherwise this throws.
        return ((RecyclerView) view(R.id.alarmrecyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> shownDays(View row) {
        List<String> shown = new ArrayList<>();
        // Monday to Sunday; a Tuesday-and-Friday row gives [Tue, Fri].
        for (int id : new int[] {R.id.mon, R.id.tues, R.id.wens, R.id.thur, R.id.fri, R.id.sat, R.id.sun}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(text(row, id));
            }
        }
        return shown;
    }

    private ShadowAlarmManager.ScheduledAlarm scheduled(int requestCode) {
        // Returns the first scheduled alarm whose PendingIntent has this request code, or null
        // when there is none.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(a.operation).getRequestCode() == requestCode) {
                return a;
            }
        }
        return null;
    }

    private static void idle() {
        // Moves the paused main looper's clock 50 ms ahead and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Work of the app on Dispatchers.IO: poll, letting the main looper run, for at most 10 s. */
    private static void await(BooleanSupplier done) {
        // At most 1000 sleeps of 10 ms, about 10 s; the condition is checked before each sleep,
        // and the final assert fails if it never holds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
