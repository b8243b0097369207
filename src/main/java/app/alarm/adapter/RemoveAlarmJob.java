/*
 * Deletes one alarm row as a coroutine body. invokeSuspend opens the Room database with the
 * adapter's context, runs the DAO's prepared delete statement with the id bound as text, and
 * closes the database on both the success and failure paths. invoke goes through create to build a
 * fresh job carrying the same adapter and id, then runs it at once. Because of
 * assertNotMainThread, the job has to run off the main thread.
 */
package app.alarm.adapter;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import com.live.data.clockwallpaper.database.AlarmDatebase;

import app.alarm.data.AlarmDao;
import app.alarm.data.AlarmDaoImpl;

@DebugMetadata(c = "com.live.data.clockwallpaper.adapters.alarmAdapter$removeAnddeleteAlram$1", f = "alarmAdapter.kt", l = {}, m = "invokeSuspend")
public final class RemoveAlarmJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AlarmAdapter adapter;
    public final int alarmId;

    // The arity 2 passed to SuspendLambda matches the two arguments of Function2, the scope and
    // the continuation.
    public RemoveAlarmJob(AlarmAdapter adapter, int alarmId, Continuation completion) {
        super(2, completion);
        this.adapter = adapter;
        this.alarmId = alarmId;
    }

    // Builds the "Alarm_db" database anew on every run, deletes the row matching alarmId and closes
    // the database again.
    @Override
    public final Object invokeSuspend(Object o) {
        // If the value resumed with carries a failure, it is rethrown here and no database work
        // starts.
        ResultKt.throwOnFailure(o);
        RoomDatabase database = Room.databaseBuilder(adapter.context, AlarmDatebase.class, "Alarm_db").build();
        Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(\n  …                ).build()");
        AlarmDao dao = ((AlarmDatebase) database).alarmDao();
        // The int id is turned into text to match the delete statement's string parameter, for
        // example 7 becomes "7".
        String alarmIdText = String.valueOf(alarmId);
        AlarmDaoImpl daoImpl = (AlarmDaoImpl) dao;
        // Runs the DAO's delete statement for this alarm id inside a transaction.
        daoImpl.db.assertNotMainThread();
        SupportSQLiteStatement statement = daoImpl.deleteStatement.acquire();
        if (alarmIdText == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, alarmIdText);
        }
        daoImpl.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            daoImpl.db.setTransactionSuccessful();
        } catch (Throwable error) {
            daoImpl.db.endTransaction();
            daoImpl.deleteStatement.release(statement);
            database.close();
            throw error;
        }
        // The success path runs the same cleanup in the same order: end the committed transaction,
        // return the statement to the DAO, close the database.
        daoImpl.db.endTransaction();
        daoImpl.deleteStatement.release(statement);
        database.close();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope o, Continuation<? super Unit> o1) {
        return ((RemoveAlarmJob) (Continuation) create(o, o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> completion) {
        // Each call yields a new job holding the same adapter and id, so one job object can be
        // invoked more than once.
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new RemoveAlarmJob(adapter, alarmId, completion);
    }
}
