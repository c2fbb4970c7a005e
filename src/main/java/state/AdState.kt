/*
 * A process-wide counter kept only in memory, so it starts at 0 in each process.
 */
package state

object AdState {
    // Intruder screen exits (SpyActivity.finish)
    var spyExitCount: Int = 0
}
