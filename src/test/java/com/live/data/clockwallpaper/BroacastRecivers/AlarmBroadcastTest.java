/*
 * Exercises the alarm receivers through real broadcasts and pending intents, with alarm rows
 * stored in a Room database that the app also opens by name. A media source is registered before
 * each test so the shadow player can play the default alarm sound. After each test the database is
 * closed and the shared static PlayerHolder.player is cleared. The app's work runs on background
 * threads and then posts to the main looper. So the tests wait with await, which polls and idles
 * the looper, or step one posted task at a time with handOff.
 */
package com.live.data.clockwallpaper.BroacastRecivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;

import androidx.room.Room;

import app.alarm.adapter.AlarmAdapter;
import app.alarm.data.AlarmDao;
import app.alarm.data.AlarmEntity;
import app.state.PlayerHolder;

import com.live.data.clockwallpaper.database.AlarmDatebase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

/**
 * An alarm going off and the Snooze and Dismiss actions of its notification, sent as
 * broadcasts to the receivers of the manifest, with the rows in the real "Alarm_db" database.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmBroadcastTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Main-thread queries are allowed so the test can insert and read rows directly on its own
     * thread.
     */
    private final AlarmDatebase db = Room.databaseBuilder(ctx, AlarmDatebase.class, "Alarm_db").allowMainThreadQueries().build();
    private final AlarmDao dao = db.alarmDao();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));

    @Before
    public void alarmSound() {
        // Registers a 1000 ms media entry for the default alarm ringtone URI so the shadow player
        // can load that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void closeDb() {
        db.close();
        // The player is a static field shared across tests, so it is cleared to keep one test's
        // sound from leaking into the next.
        PlayerHolder.player = null;
    }

    @Test
    public void weeklyAlarmRingsWithSnoozeAndDismissThenSnoozeRingsItAgainLater() throws Exception {
        dao.insert(alarm("wake up", "true", "true", "10"));
        // Schedules the Monday and Tuesday repeats of the same alarm under request codes 10 and
        // 12. Sending code 10's operation rings it at once.
        new AlarmAdapter(ctx).startAlarm(Calendar.MONDAY, 7, 5, "10");
        new AlarmAdapter(ctx).startAlarm(Calendar.TUESDAY, 7, 5, "12");
        scheduled(10).operation.send();
        Notification ring = awaitNotification();
        assertEquals(List.of("Snooze", "Dismiss"), titles(ring));
        assertTrue((ring.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(PlayerHolder.player.isPlaying());
        assertTrue(PlayerHolder.player.isLooping());
        // Action 1 is Dismiss: it removes the notification and clears the player.
        ring.actions[1].actionIntent.send();
        idle();
        assertEquals(0, notifications.size());
        assertNull(PlayerHolder.player);

        // Tuesday's id (base + 2) finds the same alarm.
        scheduled(12).operation.send();
        long before = System.currentTimeMillis();
        // The time is taken before Snooze is tapped, so the re-ring time can be measured from it.
        awaitNotification().actions[0].actionIntent.send();
        idle();
        assertEquals(0, notifications.size());
        assertNull(PlayerHolder.player);
        // Snooze schedules a new one-off alarm whose request code is the negated id, -10.
        ShadowAlarmManager.ScheduledAlarm again = scheduled(-10);
        long wait = again.getTriggerAtMs() - before;
        // The snoozed ring must land between 5 and 6 minutes after the tap.
        assertTrue(wait >= 5 * 60_000L && wait < 6 * 60_000L);
        assertEquals(AlarmManager.INTERVAL_DAY * 7, scheduled(10).getIntervalMs());
        assertEquals(AlarmManager.INTERVAL_DAY * 7, scheduled(12).getIntervalMs());

        again.operation.send();
        awaitNotification();
        assertTrue(PlayerHolder.player.isPlaying());
        // A weekly alarm stays on after it has rung.
        assertEquals("true", dao.getAllAlarms().get(0).enabled);
    }

    @Test
    public void oneTimeAlarmWithoutSnoozeOffersDismissOnlyAndIsSwitchedOff() throws Exception {
        // A one-time alarm with snooze off, sent as a plain broadcast with the id in the "alarmid"
        // extra.
        dao.insert(alarm("once", "false", "false", "20"));
        ctx.sendBroadcast(new Intent(ctx, AlarmBroadcast.class).putExtra("alarmid", "20"));
        Notification ring = awaitNotification();
        assertEquals(List.of("Dismiss"), titles(ring));
        // The switch-off is written to the database asynchronously, so the test polls for it.
        await(() -> "false".equals(dao.getAllAlarms().get(0).enabled));

        ring.actions[0].actionIntent.send();
        idle();
        assertEquals(0, notifications.size());
        assertNull(PlayerHolder.player);
    }

    @Test
    public void aSecondAlarmTakesOverTheSoundOfTheFirst() {
        dao.insert(alarm("first", "false", "false", "20"));
        dao.insert(alarm("second", "false", "false", "30"));
        ctx.sendBroadcast(new Intent(ctx, AlarmBroadcast.class).putExtra("alarmid", "20"));
        awaitNotification();
        MediaPlayer first = PlayerHolder.player;
        ctx.sendBroadcast(new Intent(ctx, AlarmBroadcast.class).putExtra("alarmid", "30"));
        await(() -> notifications.size() == 2);
        // END is the shadow player's state after release, so the first sound has been stopped, not
        // just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(PlayerHolder.player.isPlaying());
    }

    @Test
    public void unknownIdPostsNothing() {
        dao.insert(alarm("wake up", "true", "true", "10"));
        idle();
        for (String id : new String[] {"999", "11"}) {
            // onReceive is called directly, so the two posted main-thread steps can be run one at
            // a time with handOff.
            new AlarmBroadcast().onReceive(ctx, new Intent(ctx, AlarmBroadcast.class).putExtra("alarmid", id));
            // The receiver hands its lookup to the main thread twice: the ring, then the switch-off.
            handOff();
            handOff();
        }
        assertEquals(0, notifications.size());
        assertNull(PlayerHolder.player);
    }

    /**
     * Only the label, the flag monTue (used for two fields), snooze and id vary. Every other
     * column is fixed.
     */
    private static AlarmEntity alarm(String label, String monTue, String snooze, String id) {
        return new AlarmEntity(0, "07:05", "7", "5", label, monTue, monTue, "false", "false", "false", "false", "false", "true", snooze, id);
    }

    /**
     * Waits until exactly one notification is posted and returns it.
     */
    private Notification awaitNotification() {
        await(() -> notifications.size() == 1);
        return notifications.getAllNotifications().get(0);
    }

    private static List<String> titles(Notification n) {
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : n.actions) {
            titles.add(action.title.toString());
        }
        return titles;
    }

    /**
     * Returns the first scheduled alarm whose pending intent has the given request code, or null
     * when none does.
     */
    private ShadowAlarmManager.ScheduledAlarm scheduled(int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(a.operation).getRequestCode() == requestCode) {
                return a;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Work of the app on Dispatchers.IO: poll, letting the main looper run, for at most 10 s. */
    private static void await(BooleanSupplier done) {
        poll(done, true);
    }

    /** Waits, without running the main looper, for the next task posted to it; then runs that task alone. */
    private static void handOff() {
        // The looper is not run while waiting, so only the one task that was posted next gets
        // executed.
        poll(() -> !shadowOf(Looper.getMainLooper()).isIdle(), false);
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /**
     * Checks done up to 1000 times with a real 10 ms sleep between checks, which is about 10 s.
     * The looper is idled only if done is still false. The final assertion fails the test if the
     * condition never became true.
     */
    private static void poll(BooleanSupplier done, boolean runLooper) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (runLooper && !done.getAsBoolean()) {
                idle();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
