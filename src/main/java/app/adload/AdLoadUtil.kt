/*
 * A process-wide counter held in an object; it starts at zero and callers change it directly.
 */
package app.adload

object AdLoadUtil {
    // Apps locked from the home list
    var clickCount: Int = 0
}
