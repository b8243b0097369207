/*
 * A suspend block that resets the device's static wallpaper with WallpaperManager.clear(), using
 * the application context of the activity owned by the SetWallpaperClickListener it was built
 * with. SetWallpaperClickListener launches one on the main dispatcher each time the set-wallpaper
 * button is pressed. create builds a fresh instance bound to the same listener for each start, and
 * invokeSuspend or invoke then performs the clear.
 */
package com.live.data.clockwallpaper.activities;

import android.app.WallpaperManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.io.IOException;

@DebugMetadata(c = "com.live.data.clockwallpaper.activities.SetClockWallpaper_Activity$onCreate$1$1", f = "SetClockWallpaper_Activity.kt", l = {}, m = "invokeSuspend")
public final class ClearWallpaperCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    // Only its owner activity is used, to reach the application context for WallpaperManager.
    public final SetWallpaperClickListener listener;

    public ClearWallpaperCoroutine(SetWallpaperClickListener listener, Continuation completion) {
        super(2, completion);
        this.listener = listener;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new ClearWallpaperCoroutine(this.listener, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so the clear runs only on a
        // successful start.
        ResultKt.throwOnFailure(obj);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.listener.owner.getApplicationContext());
        try {
            // clear() can throw IOException; it is printed and swallowed, so the coroutine still
            // completes with Unit and the launching code sees no error.
            wallpaperManager.clear();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        // Performs the same clear as invokeSuspend directly and returns the same result object.
        Unit result = Unit.INSTANCE;
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        ResultKt.throwOnFailure(result);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.listener.owner.getApplicationContext());
        try {
            wallpaperManager.clear();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        return result;
    }
}
