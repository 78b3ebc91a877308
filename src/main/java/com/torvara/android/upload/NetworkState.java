package com.torvara.android.upload;

/**
 * UploadTask pauses queued items when the network listener reports NETWORK_STATE_DISABLED.
 */
public enum NetworkState {
    /**
     * wifi状态
     */
    //WIFI功能已可用
    WIFI_STATE_ENABLED,
    //WIFI功能不可用
    WIFI_STATE_DISABLED,
    //网络功能已可用(wifi和移动网络)
    NETWORK_STATE_ENABLED,
    //网络功能不可用(wifi和移动网络)
    NETWORK_STATE_DISABLED,
    //移动网络
    NETWORK_MOBILE;
}
