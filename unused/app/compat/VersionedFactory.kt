/*
 * Chooses which c_2 to create using SDK_INT, which SdkVersion reads once. A value below 34 gives
 * b_2; 34 or above gives ac.a_2.
 */
package app.compat

import zb.b_2
import zb.c_2

open class VersionedFactory : tb.a_2() {
    final override fun b(): c_2 {
        val version = SdkVersion.sdkInt
        return if (version != null && version < 34) {
            b_2()
        } else {
            ac.a_2()
        }
    }

    object SdkVersion {
        // SDK_INT read via reflection; null if unavailable or not positive
        @JvmField
        val sdkInt: Int?

        init {
            var version: Int? = null
            try {
                val buildClass = Class.forName("android.os.Build\$VERSION")
                val field = buildClass.getField("SDK_INT")
                val any = field.get(null)
                version = any as? Int
            } catch (ignored: Throwable) {
            }
            // Because b() checks for null, an unreadable version picks ac.a_2, the same as SDK_INT
            // 34 or above.
            sdkInt = version?.takeIf { it > 0 }
        }
    }
}
