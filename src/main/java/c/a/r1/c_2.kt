package c.a.r1

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.Constructor

/**
 * Builds a Handler whose messages are asynchronous when requested, falling back to an ordinary
 * Handler when no async variant can be reached.
 */
object c_2 {

    @JvmStatic
    fun a(looper: Looper, async: Boolean): Handler {
        if (async) {
            // From API 28 the static createAsync is invoked reflectively with a null receiver.
            if (Build.VERSION.SDK_INT >= 28) {
                return Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            }
            val constructor: Constructor<Handler>
            try {
                constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java, /* async */
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // Without the three-argument constructor, messages posted here are not
                // asynchronous.
                return Handler(looper)
            }
            return constructor.newInstance(looper, null, true)
        }
        return Handler(looper)

    }

    init {
        // dispatcher on the main looper, null when it cannot be created
        val mainDispatcher: HandlerDispatcher? = runCatching {
            // runCatching turns any reflection failure into a null dispatcher instead of failing
            // object initialisation.
            a(Looper.getMainLooper(), true).asCoroutineDispatcher()
        }.getOrNull()
    }
}
