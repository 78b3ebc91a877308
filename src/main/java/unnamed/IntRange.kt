package unnamed

/**
 * Step is always 1, so first and last are the given bounds.
 */
class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    /**
     * The minimum value in the range.
     */
    val start: Int
        get() = first

    /**
     * The maximum value in the range (inclusive).
     */
    val endInclusive: Int
        get() = last

    /**
     * Checks if the range is empty.
     */
    override val isEmpty: Boolean
        get() = first > last

    /**
     * All empty ranges are equal, e.g. 1..0 equals 5..2.
     */
    override fun equals(other: Any?): Boolean {
        return other is IntRange && (isEmpty && other.isEmpty
                || first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // The product may overflow and wrap, which is harmless for a hash.
        return if (isEmpty) -1 else 31 * first + last
    }

    override fun toString(): String {
        return "$first..$last"
    }

    /**
     * empty has first 1 and last 0, so first > last.
     */
    companion object {

        /**
         * An empty range of values of type Int.
         */
        val empty = IntRange(1, 0)
    }
}
