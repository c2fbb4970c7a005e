package reflect

/**
 * Represents visibility of Kotlin declarations.
 */
public enum class Visibility {
    /**
     * Constants run PUBLIC to PRIVATE; reordering them changes their ordinal values.
     */
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
