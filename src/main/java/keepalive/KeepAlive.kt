package keepalive

/**
 * Work that the keep-alive service runs while it is up: start() when the service starts, onStop()
 * when it goes away.
 */
interface KeepAlive {
    fun start()
    fun onStop()
}
