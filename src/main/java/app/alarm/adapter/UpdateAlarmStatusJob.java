package app.alarm.adapter;

import c.a.y;

import com.live.data.clockwallpaper.database.AlarmDatebase;

import app.alarm.data.AlarmDaoImpl;

@g.h.j.a.e_2(c = "com.live.data.clockwallpaper.adapters.alarmAdapter$updatealaramstatus$1", f = "alarmAdapter.kt", l = {}, m = "invokeSuspend")
public final class UpdateAlarmStatusJob extends g.h.j.a.h_2 implements g.j.a.c_2<y, g.h.d_2<? super g.f_2>, Object> {
    public final boolean enabled;
    public final AlarmAdapter adapter;
    public final String alarmId;

    @Override
    public final Object e(Object o, Object o1) {
        return ((UpdateAlarmStatusJob) f(o, (g.h.d_2) o1)).h(g.f_2.a);
    }

    // Returns a new job that carries the same adapter, id and flag, so each run starts with its
    // own state.
    @Override
    public final g.h.d_2<g.f_2> f(Object o, g.h.d_2<?> completion) {
        g.j.b.d_2.e(completion, "completion");
        return (g.h.d_2<g.f_2>) (g.h.d_2) new UpdateAlarmStatusJob(adapter, alarmId, enabled, completion);
    }

    public UpdateAlarmStatusJob(AlarmAdapter alarmAdapter, String alarmId, boolean enabled, g.h.d_2 completion) {
        super(2, completion);
        this.adapter = alarmAdapter;
        this.alarmId = alarmId;
        this.enabled = enabled;
    }

    // alarmId must parse as a decimal integer, or parseInt throws. enabled is stored as the text
    // "true" or "false".
    @Override
    public final Object h(Object o) {
        g.a.G(o);
        // Builds the "Alarm_db" database anew on every run.
        e.v.g_2 database = e.t.a.g(this.adapter.context, AlarmDatebase.class, "Alarm_db").a();
        g.j.b.d_2.d(database, "Room.databaseBuilder(\n  …                ).build()");
        ((AlarmDaoImpl) ((AlarmDatebase) database).alarmDao()).updateStatus(Integer.parseInt(this.alarmId), String.valueOf(this.enabled));
        return g.f_2.a;
    }
}
