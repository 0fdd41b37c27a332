// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly.crashreport). The real SDK uploads
// crashes to Bugly's service, which cannot be reached here; this one only logs that it was set up.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting stand-in for app id " + appId + " (debug " + isDebug + "): nothing is uploaded");
    }
}
