/*
 * When run, resumes the continuation held in dispatcher with Unit, undispatched with respect to
 * task.
 */
package app.coroutines.android

import kotlinx.coroutines.CancellableContinuation

class ResumeRunnable(
    val dispatcher: CancellableContinuation<Unit>,
    val task: HandlerContext
) : Runnable {
    override fun run() {
        with(dispatcher) { task.resumeUndispatched(Unit) }
    }
}
