/*
 * A cancellation hook that, for any cause including null, removes removeAction from the context's
 * handler queue.
 */
package app.coroutines.android

import kotlin.jvm.internal.Lambda

class RemoveCallbackAction(
    val handlerContext: HandlerContext,
    val removeAction: Runnable
) : Lambda<Unit>(1), (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?): Unit {
        handlerContext.handler.removeCallbacks(removeAction)
        return Unit
    }
}
