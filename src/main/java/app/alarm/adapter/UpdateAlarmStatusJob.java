/*
 * Sets the enabled status of one alarm as a coroutine body. invokeSuspend opens the Room database
 * with the adapter's context and calls the DAO's updateStatus with the id parsed to an int and the
 * flag turned into text. It then closes the database. invoke goes through create to build a fresh
 * job with the same adapter, id and flag, then runs it at once.
 */
package app.alarm.adapter;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import com.live.data.clockwallpaper.database.AlarmDatebase;

import app.alarm.data.AlarmDaoImpl;

@DebugMetadata(c = "com.live.data.clockwallpaper.adapters.alarmAdapter$updatealaramstatus$1", f = "alarmAdapter.kt", l = {}, m = "invokeSuspend")
public final class UpdateAlarmStatusJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final boolean enabled;
    public final AlarmAdapter adapter;
    // Kept as text and parsed only when the job runs, for example "12" becomes 12.
    public final String alarmId;

    @Override
    public final Object invoke(CoroutineScope o, Continuation<? super Unit> o1) {
        return ((UpdateAlarmStatusJob) (Continuation) create(o, o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The arguments here are in constructor order, adapter, id, then flag, which differs from
        // the order of the fields above.
        return (Continuation<Unit>) (Continuation) new UpdateAlarmStatusJob(adapter, alarmId, enabled, completion);
    }

    public UpdateAlarmStatusJob(AlarmAdapter alarmAdapter, String alarmId, boolean enabled, Continuation completion) {
        super(2, completion);
        this.adapter = alarmAdapter;
        this.alarmId = alarmId;
        this.enabled = enabled;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        // Builds the "Alarm_db" database anew on every run and closes it after the update.
        RoomDatabase database = Room.databaseBuilder(this.adapter.context, AlarmDatebase.class, "Alarm_db").build();
        Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(\n  …                ).build()");
        ((AlarmDaoImpl) ((AlarmDatebase) database).alarmDao()).updateStatus(Integer.parseInt(this.alarmId), String.valueOf(this.enabled));
        database.close();
        return Unit.INSTANCE;
    }
}
