/*
 * A coroutine exception handler that acts only on API 26 and 27, where it passes each exception to
 * the thread pre-handler returned by a public static Thread method found by reflection; on other
 * versions it does nothing.
 */
package app.coroutines.android

import android.os.Build

import kotlinx.coroutines.CoroutineExceptionHandler

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import java.lang.reflect.Method
import java.lang.reflect.Modifier

class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * Holds this until the lookup runs, then the found Method or null; a null result is kept, so a
     * failed lookup is not retried.
     */
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // On API 26-27, pass the exception to the thread's uncaught-exception pre-handler, looked up once by reflection.
        if (Build.VERSION.SDK_INT in 26..27) {
            val handler = _preHandler.let { preHandler ->
                if (preHandler !== this) preHandler as Method? else
                    try {
                        Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                            .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
                    } catch (t: Throwable) {
                        null
                    }.also {
                        _preHandler = it
                    }
            }

            // When no method was found or it returns no handler, the exception is not passed on.
            @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            (handler?.invoke(null) as? Thread.UncaughtExceptionHandler)
                ?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
