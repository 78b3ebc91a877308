/*
 * Computes MD5 digests as lowercase hex through commons-codec, either of a string or of a file's
 * contents streamed from disk; a file that cannot be opened or read gives an empty string.
 */
package com.torvara.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5（十六进制）：文本按 UTF-8 计算。
 */
public class Md5Util {

    public static String stringMd5(String text) {
        // A null text is hashed as the empty string, so null and "" give the same digest.
        return DigestUtils.md5Hex(text == null ? "" : text);
    }

    /** 文件内容的 MD5；读不到文件时为 "" */
    public static String fileMd5(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return DigestUtils.md5Hex(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream stays null when opening fails, so only a stream that was opened gets
            // closed; a failed close is ignored, because the result is already settled.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
