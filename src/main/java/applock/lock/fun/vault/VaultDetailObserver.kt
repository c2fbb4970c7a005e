/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each new value to it. Equality and
 * hash code follow the wrapped function, so two wrappers around one function compare equal.
 */
package applock.lock.`fun`.vault

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class VaultDetailObserver<T>(val function: Function1<T, Any?>) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }


}
