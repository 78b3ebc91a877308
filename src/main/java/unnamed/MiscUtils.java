package unnamed;

/**
 * Float modulo that, like Math.floorMod, takes the sign of the divisor: -1 mod 5 is 4.
 */
public class MiscUtils {

    public static float floorModFloat(float value, float divisor) {
        return value - divisor * (float) Math.floor(value / divisor);
    }
}
