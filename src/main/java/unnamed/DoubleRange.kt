package unnamed

internal class DoubleRange {
    /**
     * The minimum value in the range.
     */
    private var start: Double = 0.0

    /**
     * The maximum value in the range (inclusive).
     */
    private var endInclusive: Double = 0.0

    /**
     * Checks if the range is empty.
     */
    val isEmpty: Boolean
        get() = !(start <= endInclusive)

    /**
     * Any two empty ranges are equal whatever their bounds; a NaN bound makes a range empty
     * because <= with NaN is false.
     */
    override fun equals(other: Any?): Boolean {
        return other is DoubleRange && (isEmpty && other.isEmpty
                || start == other.start && endInclusive == other.endInclusive)
    }

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return if (isEmpty) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String {
        return "$start..$endInclusive"
    }
}
