/*
 * Three update values; the defaults 0, 0 and -1 apply when a field is not passed.
 */
package applock.lock.model

data class UpdateBean(
    val forceVersion: Int = 0,
    val flexVersion: Int = 0,
    val freeDays: Int = -1,
)
