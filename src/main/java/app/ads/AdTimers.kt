/*
 * Holds the shared refresh Timer; null when none is set.
 */
package app.ads

import java.util.Timer

object AdTimers {
    var refreshTimer: Timer? = null
}
