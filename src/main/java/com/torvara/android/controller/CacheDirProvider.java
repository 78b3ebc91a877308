package com.torvara.android.controller;

import android.content.Context;

import com.torvara.library.BaseLibraryApplication;

import java.io.File;

/**
 * The app's cache folder, and the state of the last SMS code request (its phone and send time,
 * 0 when no code is waiting).
 */
public class CacheDirProvider {

    public static long codeSentTime;
    public static String codePhone;

    /** The external cache folder, or the internal one where there is no external storage. */
    public static String getCacheDir() {
        Context context = BaseLibraryApplication.getInstance();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
