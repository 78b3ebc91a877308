/*
 * Encrypts a text for storage in two steps, Base64 then StringCipher2.
 */
package com.torvara.android.util;

import android.util.Base64;

import unnamed.Base64Util;
import unnamed.StringCipher2;

/**
 * 保存账户、密码时的加密：文本的 Base64 再经 StringCipher2 加密；StringCipher2.decrypt 还原出原文。
 */
public class CryptoUtil {

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        // getBytes uses the platform default charset; null input returns null.
        return new StringCipher2().encrypt(Base64Util.encodeToString(text.getBytes(), Base64.DEFAULT));
    }
}
