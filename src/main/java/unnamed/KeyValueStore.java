/*
 * A key-value store for primitive values. Reads go through typed getters that return a default
 * when a key is absent. Writes are batched in an Editor, whose put, remove and clear calls chain
 * and take effect on commit. Listeners are told which key changed.
 */
package unnamed;

import java.util.Map;

/**
 * 只存储基本数据类型的KEY-VALUE Store
 */
public interface KeyValueStore {

    /**
     * 数据改变监听
     */
    interface OnChangeListener {

        /**
         * 涉及到的{@code key}发生变化
         *
         * @param store 发生改变的{@link KeyValueStore}
         * @param key 发生变化的{@code key}
         */
        void onChanged(KeyValueStore store, String key);
    }

    /**
     * 修改数据编辑器
     */
    interface Editor {

        Editor putFloat(String key, float value);

        Editor putBoolean(String key, boolean value);

        Editor putInt(String key, int value);

        Editor putLong(String key, long value);

        Editor putString(String key, String value);

        Editor remove(String key);

        Editor clear();

        /**
         * Returns whether the batched changes were stored.
         */
        boolean commit();
    }

    Editor edit();

    long getLong(String key, long defValue);

    String getString(String key, String defValue);

    boolean isEmpty();

    Map<String, ?> getAll();
}
