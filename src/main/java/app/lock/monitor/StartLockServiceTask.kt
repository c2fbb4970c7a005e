/*
 * Each run asks the application context to start LockService.
 */
package app.lock.monitor

import android.content.Intent
import applock.lock.MyApp
import applock.lock.`fun`.detect_top.LockService
import java.util.TimerTask

class StartLockServiceTask : TimerTask() {
    override fun run() {
        // Starting an already running service only delivers another start request.
        MyApp.appContext().startService(
            Intent(
                MyApp.appContext(),
                LockService::class.java
            )
        )
    }
}
