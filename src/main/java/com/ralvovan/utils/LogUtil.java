package com.ralvovan.utils;

import android.util.Log;

/**
 * 日志开关：dbug 为 true 时输出调试(D)和信息(I)日志，错误(E)日志总是输出。
 * A null message is logged as "null" (android.util.Log rejects null).
 */
public class LogUtil {
    public static boolean dbug = false;

    public static void D(String tag, String msg) {
        if (dbug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void I(String tag, String msg) {
        if (dbug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void E(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
