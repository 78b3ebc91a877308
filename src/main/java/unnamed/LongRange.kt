/*
 * Range of Long from first to last with step 1. It is empty when first > last, every empty range
 * equals every other empty range, and all empty ranges hash to -1.
 */
package unnamed

class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1) {
    /**
     * Checks if the range is empty.
     */
    val isEmpty: Boolean
        get() = first > last

    override fun equals(other: Any?): Boolean {
        return other is LongRange && (isEmpty && (other as LongRange).isEmpty
                || first == (other as LongRange).first && last == (other as LongRange).last)
    }

    override fun hashCode(): Int {
        // Folds each 64-bit bound into 32 bits by XOR-ing its high half into its low half, then
        // combines the two bounds as 31*first + last.
        return if (isEmpty) -1 else (31 * (first.xor(first.ushr(32))) + last.xor(last.ushr(32))).toInt()
    }

    override fun toString(): String {
        return "$first..$last"
    }

    companion object {

        /**
         * An empty range of values of type Long.
         */
        private val EMPTY = LongRange(1, 0)
    }
}
