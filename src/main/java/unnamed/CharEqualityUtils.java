/*
 * Compares two chars, optionally ignoring case by comparing their upper-case forms and then the
 * lower-case forms of those, which catches characters whose upper-case forms differ.
 */
package unnamed;

class CharEqualityUtils extends UtilsBase {
    public static final boolean charsEqual(char a, char b, boolean isCaseInsensitive) {
        if (a == b)
            return true;
        if (!isCaseInsensitive)
            return false;
        char u1 = Character.toUpperCase(a);
        char u2 = Character.toUpperCase(b);
        if (u1 == u2)
            return true;
        if (Character.toLowerCase(u1) == Character.toLowerCase(u2))
            return true;
        return false;
    }
}
