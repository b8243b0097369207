package app.alarm.adapter;

import c.a.y;

import com.live.data.clockwallpaper.database.AlarmDatebase;

import app.alarm.data.AlarmDao;
import app.alarm.data.AlarmDaoImpl;

import e.v.k;

@g.h.j.a.e_2(c = "com.live.data.clockwallpaper.adapters.alarmAdapter$removeAnddeleteAlram$1", f = "alarmAdapter.kt", l = {}, m = "invokeSuspend")
public final class RemoveAlarmJob extends g.h.j.a.h_2 implements g.j.a.c_2<y, g.h.d_2<? super g.f_2>, Object> {
    public final AlarmAdapter adapter;
    public final int alarmId;

    public RemoveAlarmJob(AlarmAdapter adapter, int alarmId, g.h.d_2 completion) {
        super(2, completion);
        this.adapter = adapter;
        this.alarmId = alarmId;
    }

    // Builds the "Alarm_db" database anew on every run, then deletes the row matching alarmId.
    @Override
    public final Object h(Object o) {
        g.a.G(o);
        e.v.g_2 database = e.t.a.g(adapter.context, AlarmDatebase.class, "Alarm_db").a();
        g.j.b.d_2.d(database, "Room.databaseBuilder(\n  …                ).build()");
        AlarmDao dao = ((AlarmDatebase) database).alarmDao();
        // The id is bound as text, so 42 becomes "42". String.valueOf of an int is never null, so
        // the bindNull branch is not reached here.
        String alarmIdText = String.valueOf(alarmId);
        AlarmDaoImpl daoImpl = (AlarmDaoImpl) dao;
        // Runs the DAO's delete statement for this alarm id inside a transaction.
        daoImpl.db.b();
        e.x.a.f.f_2 statement = daoImpl.deleteStatement.a();
        if (alarmIdText == null) {
            statement.e.bindNull(1);
        } else {
            statement.e.bindString(1, alarmIdText);
        }
        daoImpl.db.c();
        try {
            statement.a();
            daoImpl.db.j();
        } catch (Throwable error) {
            daoImpl.db.f();
            daoImpl.deleteStatement.d(statement);
            throw error;
        }
        daoImpl.db.f();
        k sharedStatement = daoImpl.deleteStatement;
        if (statement == sharedStatement.c) {
            sharedStatement.a.set(false);
        }
        return g.f_2.a;
    }

    @Override
    public final Object e(Object o, Object o1) {
        // Builds a fresh copy tied to the new completion and runs it at once.
        return ((RemoveAlarmJob) f(o, (g.h.d_2) o1)).h(g.f_2.a);
    }

    @Override
    public final g.h.d_2<g.f_2> f(Object o, g.h.d_2<?> completion) {
        g.j.b.d_2.e(completion, "completion");
        return (g.h.d_2<g.f_2>) (g.h.d_2) new RemoveAlarmJob(adapter, alarmId, completion);
    }
}
