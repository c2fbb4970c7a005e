package app.ads

import adx.ads.AdxReqEvent
import events.EventDispatcher
import java.util.TimerTask

class RefreshTimerTask : TimerTask() {
    override fun run() {
        // Runs on the Timer's own thread; each tick posts a new AdxReqEvent.
        EventDispatcher.getDefault().post(AdxReqEvent())
    }
}
