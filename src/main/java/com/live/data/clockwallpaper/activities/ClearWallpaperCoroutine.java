package com.live.data.clockwallpaper.activities;

import android.app.WallpaperManager;

import c.a.y;

import g.a;
import g.f_2;
import g.h.d_2;
import g.h.j.a.e_2;
import g.h.j.a.h_2;
import g.j.a.c_2;

import java.io.IOException;

/**
 * Background job that clears the current system wallpaper through WallpaperManager, getting its
 * context from the listener's owner activity.
 */
@e_2(c = "com.live.data.clockwallpaper.activities.SetClockWallpaper_Activity$onCreate$1$1", f = "SetClockWallpaper_Activity.kt", l = {}, m = "invokeSuspend")
public final class ClearWallpaperCoroutine extends h_2 implements c_2<y, d_2<? super f_2>, Object> {

    public final SetWallpaperClickListener listener;

    public ClearWallpaperCoroutine(SetWallpaperClickListener listener, d_2 completion) {
        super(2, completion);
        this.listener = listener;
    }

    @Override
    public final d_2<f_2> f(Object obj, d_2<?> completion) {
        g.j.b.d_2.e(completion, "completion");
        // Builds a fresh instance bound to the same listener and the given completion; obj is not
        // used.
        return (d_2<f_2>) (d_2) new ClearWallpaperCoroutine(this.listener, completion);
    }

    @Override
    public final Object h(Object obj) {
        a.G(obj);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.listener.owner.getApplicationContext());
        // A failed clear is only printed, and the method still returns normally.
        try {
            wallpaperManager.clear();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        return f_2.a;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        // Performs the same clear as h directly and returns the same result object.
        f_2 result = f_2.a;
        d_2 completion = (d_2) obj2;
        g.j.b.d_2.e(completion, "completion");
        completion.d();
        a.G(result);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.listener.owner.getApplicationContext());
        try {
            wallpaperManager.clear();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        return result;
    }
}
