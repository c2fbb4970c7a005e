/*
 * Supplies RandomSource with the current thread's ThreadLocalRandom rather than a shared Random.
 */
package app.random

import randomsource.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : RandomSource() {
    override fun createRandom(): Random = ThreadLocalRandom.current()
}
