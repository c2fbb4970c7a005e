/*
 * A LiveData that hands each set value to at most one observer callback and never replays it to an
 * observer that subscribes later. setValue raises a shared pending flag, and every registered
 * observer is wrapped so that the first wrapper to see the value clears the flag and forwards it,
 * while all others drop it.
 */
package app.common

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w("f", "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, ObserverAdapter(PendingObserver(observer)))
    }

    @MainThread
    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }

    private inner class PendingObserver(private val observer: Observer<in T>) : (T) -> Unit {

        override fun invoke(t: T) {
            // compareAndSet makes the hand-off exclusive: once one wrapper turns the flag from
            // true to false, every other wrapper sees false and skips the value.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    private class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {

        override fun onChanged(t: T) = function(t)

        override fun equals(other: Any?): Boolean {
            return other is ObserverAdapter<*> && this.function == other.function
        }

        override fun hashCode(): Int = this.function.hashCode()
    }
}
