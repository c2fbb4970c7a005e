// Stand-in for KeepLive of the KeepLive library (com.fanjun:keeplive), because that library is not
// served.
package com.fanjun.keeplive

import com.fanjun.keeplive.config.ForegroundNotification
import com.fanjun.keeplive.config.KeepLiveService

/**
 * What the keep-alive service reads when it starts: the text of its foreground notification and
 * the work to run. Filled by MyApp.startKeepAliveService in the app's main process.
 */
object KeepLive {
    var foregroundNotification: ForegroundNotification? = null
    var keepLiveService: KeepLiveService? = null
}
