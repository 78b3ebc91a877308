/*
 * Converts values linearly between scales, treating zero as unset so it maps to zero in every
 * direction.
 */
package unnamed;

public class ScaleConverter {

    public static double toScale25(double scale30) {
        // For example, 10 maps to 25 + (10 - 8) * 3 = 31, and fromScale25(31) gives back 10.
        return scale30 != 0.0d ? 25.0d + (scale30 - 8.0d) * 3.0d : 0.0d;
    }

    public static double fromScale25(double scale20) {
        return scale20 != 0.0d ? 8.0d + ((scale20 - 25.0d) / 3.0d) : 0.0d;
    }

    public static double toScale194(double scale30) {
        return  scale30 != 0.0d ? (30.0d + ((scale30 - 194.0d) / 3.62d)) : 0.0d;
    }

    public static double fromScale194(double scale20) {
        return scale20 != 0.0d ? 194.0d + ((scale20 - 30.0d) * 3.62d) : 0.0d;
    }
}
