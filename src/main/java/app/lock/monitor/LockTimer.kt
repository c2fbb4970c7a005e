package app.lock.monitor

import com.fanjun.keeplive.config.KeepLiveService
import java.util.Timer
import java.util.TimerTask

class LockTimer : KeepLiveService {
    val timer = Timer()
    private var task: TimerTask? = null

    // Stops restarting the lock service until the next onWorking().
    override fun onStop() {
        task?.cancel()
        task = null
    }

    // Starts the lock service every 3 seconds, after an initial 3 second delay

    override fun onWorking() {
        // A second start replaces the running task instead of adding another one.
        task?.cancel()
        val startTask = StartLockServiceTask()
        task = startTask
        // With a period, Timer repeats the task on its single background thread until cancelled.
        timer.schedule(
            startTask,
            3000,
            3000
        )
    }
}
