/*
 * Wraps an arbitrary object as a value type. Equality, hash code and text form all delegate to the
 * wrapped object.
 */
package unnamed;

public final class DisplayCutoutCompat {

    private final Object value;

    private DisplayCutoutCompat(Object value) {
        this.value = value;
    }

    static DisplayCutoutCompat wrap(Object inset) {
        // Maps null to null rather than to an empty wrapper. With the constructor private, every
        // instance therefore holds a non-null value.
        return inset == null ? null : new DisplayCutoutCompat(inset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DisplayCutoutCompat other = (DisplayCutoutCompat) o;
        return value == null
                ? other.value == null
                : value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return "DisplayCutoutCompat{"
                + value
                + "}";
    }
}
