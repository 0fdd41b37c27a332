/* Stand-in for TUIKit's TUICore: process helpers. */
package com.tencent.qcloud.tuicore.util;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qcloud.tuicore.TUILogin;

public class TUIUtil {
    /** The current process's name; where the platform tells none (a JVM host), the app's package: its main process. */
    public static String getProcessName() {
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return TextUtils.isEmpty(name) ? TUILogin.getAppContext().getPackageName() : name;
    }
}
