package app.coroutines.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import androidx.annotation.VisibleForTesting

@Volatile
private var choreographer: Choreographer? = null

// Dispatcher on the main looper, or null when it cannot be created
private val mainDispatcher: HandlerDispatcher? =
    runCatching {
        // Any failure creating the handler leaves mainDispatcher null instead of throwing.
        HandlerContext(createHandler(Looper.getMainLooper()))
    }.getOrNull()

/**
 * Builds an async handler, whose messages are not held back by sync barriers. API 28+ uses
 * createAsync, while older versions reflect on the hidden constructor and fall back to a plain
 * Handler when it is absent.
 */
@VisibleForTesting
fun createHandler(looper: Looper): Handler =
    if (Build.VERSION.SDK_INT >= 28) {
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    } else {
        try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Fallback to the old blocking constructor pre-Android P
            null
        }?.newInstance(looper, null, true) ?: Handler(looper)
    }
