/*
 * Keeps boolean flags keyed by int in one static map shared across the process; a flag that was
 * never set, or was removed, reads as false.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷保存状态值，目前只保存boolean的值
 */
public class FlagStore {
    private static Map<Integer, Boolean> flags = new HashMap<>();

    public static boolean getFlag(int flag) {
        Boolean ret = flags.get(flag);
        return ret == null ? false : ret.booleanValue();
    }

    public static void setFlag(int flag, boolean value) {
        flags.put(flag, value);
    }

    public static void removeFlag(int flag) {
        flags.remove(flag);
    }
}
