package app.range

/**
 * A range of Int values from [start] to [endInclusive], both included.
 */
class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ComparableRange<Int> {
    override val endInclusive: Int get() = last

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY = IntRange(1, 0)
    }

    /**
     * Checks if the specified [value] belongs to this range.
     */
    operator fun contains(value: Int): Boolean = first <= value && value <= last

    override val start: Int get() = first

    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, so they must all share the hash -1.
     */
    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
        first == other.first && last == other.last)

    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"
}
