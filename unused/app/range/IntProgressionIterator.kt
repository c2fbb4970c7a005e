package app.range

import java.util.NoSuchElementException

import nb.n_2

/**
 * A simple Iterator of ints that is built according to first, last, and step.
 */
internal class IntProgressionIterator(first: Int, val last: Int, val step: Int) : n_2() {
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    // An empty progression starts at its last value so that the next call throws
    private var next = if (hasNext) first else last


    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // The iterator stops when next equals last and never steps past it, so next cannot
        // overflow near Int.MAX_VALUE. The step must land exactly on last.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
