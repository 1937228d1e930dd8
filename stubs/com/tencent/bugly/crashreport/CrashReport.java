/*
 * Stand-in for the Bugly crash-report service, which can't be had here: it reports nothing and
 * leaves crashes to the platform's own handler.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting is a stand-in here: nothing is sent for " + appId);
    }
}
