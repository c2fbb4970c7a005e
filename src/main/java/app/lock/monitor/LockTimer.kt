package app.lock.monitor

import keepalive.KeepAlive
import java.util.Timer

class LockTimer : KeepAlive {
    val timer = Timer()

    override fun onStop() {
    }

    // Starts the lock service every 3 seconds, after an initial 3 second delay

    override fun start() {
        // With a period, Timer repeats the task on its single background thread until cancelled.
        timer.schedule(
            StartLockServiceTask(),
            3000,
            3000
        )
    }
}
