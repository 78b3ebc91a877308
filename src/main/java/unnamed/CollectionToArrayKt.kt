/*
 * Copies a collection into an array, and keeps working if the collection's size changes while it
 * is being iterated. The reported size is only the starting capacity: the array grows when the
 * iterator yields more elements, and it is trimmed when it yields fewer. toArray returns
 * Array<Any?>. toArrayWith fills the caller's array when it is large enough, and otherwise
 * allocates a new array of that array's component type.
 */
package unnamed

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY

    val it = collection.iterator()
    if (!it.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Grows by about 1.5x; for example i=4 gives (13)>>>1 = 6. If that would not grow, the
            // size is capped at Int.MAX_VALUE - 2, and the code throws OutOfMemoryError once it is
            // already there.
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            return result.copyOf(i)
        }
    }
}

fun <T> toArrayWith(collection: Collection<*>, array: Array<T>?): Array<T> {
    val size = collection.size
    @Suppress("NAME_SHADOWING")
    val array = array ?: throw NullPointerException()
    if (size == 0) {
        // For an empty collection, slot 0 of the caller's array is set to null to mark the end,
        // and the same array is returned.
        if (array.isNotEmpty()) array[0] = null as T
        return array
    }

    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) array[0] = null as T
        return array
    }

    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
    // Will throw ArrayStoreException if can't store the element in the result.
    var i = 0
    while (true) {
        @Suppress("UNCHECKED_CAST")
        result[i++] = it.next() as T
        if (i >= result.size) {
            if (!it.hasNext()) return result
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            @Suppress("UNCHECKED_CAST")
            result = result.copyOf(newSize) as Array<T>
        } else if (!it.hasNext()) {
            // When the caller's array had room, the slot after the last element is nulled; for
            // example, 2 elements in a size-5 array give [a, b, null, ...].
            if (result === array) {
                array[i] = null as T
                return array
            } else {
                @Suppress("UNCHECKED_CAST")
                return result.copyOf(i) as Array<T>
            }
        }
    }
}
