package app.range

/**
 * A closed range of values of type `T`, given by its [start] and its [endInclusive] bound.
 *
 * @param T the type of the range values.
 */
interface ComparableRange<T : Comparable<T>> {
    /**
     * Both bounds belong to the range, so a one-value range has start equal to endInclusive.
     */
    val start: T
    val endInclusive: T
}
