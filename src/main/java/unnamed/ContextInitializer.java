package unnamed;

import android.content.Context;

/**
 * Context 初始化
 */
public abstract class ContextInitializer {

    /**
     * 初始化方法
     *
     * @param context 上下文
     */
    public abstract void init(Context context);
}
