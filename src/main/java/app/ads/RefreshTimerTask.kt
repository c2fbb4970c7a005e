/*
 * Posts a new AdxReqEvent on the default EventBus at each timer run.
 */
package app.ads

import adx.ads.AdxReqEvent
import org.greenrobot.eventbus.EventBus
import java.util.TimerTask

class RefreshTimerTask : TimerTask() {
    override fun run() {
        EventBus.getDefault().post(AdxReqEvent())
    }
}
