/*
 * Holds one process-wide flag, off until code sets it.
 */
package com.torvara.library.controller;

/**
 * 库的调试开关：打开时启动页显示状态文字。
 */
public class LibraryConfig {

    public static boolean debug = false;
}
