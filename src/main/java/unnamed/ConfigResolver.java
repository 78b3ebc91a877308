/*
 * Maps every key to the same no-op logger instance and ignores the key.
 */
package unnamed;

public class ConfigResolver implements StringMapper {
    @Override
    public Logger6 map(String key) {
        return NopLogger.INSTANCE;
    }
}
