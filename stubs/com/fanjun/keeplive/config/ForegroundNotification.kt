// Stand-in for ForegroundNotification of the KeepLive library (com.fanjun:keeplive), because that
// library is not served.
package com.fanjun.keeplive.config

/**
 * Title and text of the keep-alive service's foreground notification.
 */
class ForegroundNotification(val title: String, val description: String)
