package unnamed;

import android.content.Context;

/**
 * 针对 Context 的存取工具类
 */
public class ContextUtils {
    /**
     * 获取 session key
     */
    public static String getSessionKey(Context context) {
        // Delegates to the config resolved for this context. Nothing is cached here.
        return AppConfigHolder.getConfig(context).getSessionKey();
    }
}
