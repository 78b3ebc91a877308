/*
 * Holds one shared string constant named TAG.
 */
package unnamed;

public class TagConstants {
    public static final String TAG = "oy";
}
