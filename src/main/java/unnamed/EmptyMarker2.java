package unnamed;

/**
 * Package-private class with no fields and only an empty constructor.
 */
class EmptyMarker2 {
    EmptyMarker2() {
    }
}
