/*
 * Lists the states an upload item passes through; toString returns the bare constant name.
 */
package com.torvara.android.upload;

/**
 * 上传状态枚举类
 */

public enum UploadStatus {
    ONGOING,
    SUCCESS,
    PAUSE,
    WAITING,
    FAIL,
    //文件不存在
    NOTEXIST;

    @Override
    public String toString() {
        return super.name();
    }
}
