package keepalive

import notification.ForegroundConfig

/**
 * What the keep-alive service reads when it starts: the text of its foreground notification and
 * the work to run. Filled by MyApp.startKeepAliveService in the app's main process.
 */
object ProcessHolder {
    var config: ForegroundConfig? = null
    var lockTimer: KeepAlive? = null
}
