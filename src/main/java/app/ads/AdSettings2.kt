package app.ads

object AdSettings2 {
    // Source ids, tried in this order
    @Volatile
    var adSlotIds: Array<Int> = arrayOf(
        2,
        3,
        5
    )

    var nativeEnabled: Boolean = false

    // Remote-config "*_close" flags: true means the platform is closed and loads nothing.
    var applovinClosed: Boolean = false
    var adxClosed: Boolean = false
    var adsClosed: Boolean = false

    var adsInitialized: Boolean = false

    /**
     * 300000 ms is 5 minutes.
     */
    var cacheTimeoutMs: Long = 300000L
}
