/*
 * Finds Throwable.addSuppressed by reflection once, when the holder object is first used. Later
 * calls go through that cached Method to attach a suppressed exception to a cause.
 */
package suppression

import java.lang.reflect.Method
import zb.b_2
import zb.c_2

open class SuppressionHelper {

    object AddSuppressedMethodHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            var found: Method? = null
            val allMethods = Throwable::class.java.methods
            for (method in allMethods) {
                if (method.name == "addSuppressed" && method.parameterTypes.size == 1 && method.parameterTypes[0] == Throwable::class.java) {
                    found = method
                    break
                }
            }
            addSuppressedMethod = found
            // Looked up by name only; the result is not kept.
            for (method in allMethods) {
                if (method.name == "getSuppressed") {
                    break
                }
            }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If the lookup found nothing, the call is skipped silently, and reflective exceptions
        // from invoke are not caught here.
        AddSuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): c_2 {
        return b_2()
    }
}
