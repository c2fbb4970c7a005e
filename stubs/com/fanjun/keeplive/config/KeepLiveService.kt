// Stand-in for KeepLiveService of the KeepLive library (com.fanjun:keeplive), because that library
// is not served.
package com.fanjun.keeplive.config

/**
 * Work that the keep-alive service runs while it is up: onWorking() when the service starts,
 * onStop() when it goes away.
 */
interface KeepLiveService {
    fun onWorking()
    fun onStop()
}
