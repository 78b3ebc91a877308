/*
 * Lifecycle listener that also declares a callback for connectivity changes.
 */
package unnamed;

/**
 * 网络连接状态监听者接口
 */
public interface NetworkStateListenable extends LifecycleListener {

    interface NetworkStateListener {
        /**
         * 网络连接状态变化时回调
         */
        void onNetworkStateChanged(boolean isConnected);
    }
}
