package app.common

import w9.d_2
import w9.l_2

class LazyServiceHolder {

    companion object {
        /**
         * One instance, created on first access under a lock.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LazyServiceHolder()
        }
    }

    // Resolves the l_2 component from the default c9.e_2 instance
    val service: d_2 = c9.e_2.b().let {
        it.a()
        it.d.a(l_2::class.java).c()
    }
}
