package app.exception

import suppression.SuppressionHelper

open class SuppressingThrowable : SuppressionHelper() {
    /**
     * Below API 19 the helper's own path is used; otherwise, including off Android,
     * Throwable.addSuppressed records the exception on cause.
     */
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    // SDK level read by reflection; null when not running on Android or the value is not positive.
    object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null).let { if (it is Int && it > 0) it else null }
        } catch (t: Throwable) {
            null
        }
    }
}
