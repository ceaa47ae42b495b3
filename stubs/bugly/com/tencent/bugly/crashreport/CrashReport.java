package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent Bugly's crash reporter (com.tencent.bugly:crashreport). The real SDK loads a native
 * library and reports to Tencent's servers, which no run here may reach; this one only logs the start,
 * so that the app's own call runs as written.
 */
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting not sent anywhere here (app id " + appId + ", debug " + isDebug + ")");
    }
}
