/* Stand-in for TUIKit's TUICore: toasts from any thread. */
package com.tencent.qcloud.tuicore.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUILogin;

public class ToastUtil {
    public static void toastLongMessage(String message) { show(message, Toast.LENGTH_LONG); }

    public static void toastShortMessage(String message) { show(message, Toast.LENGTH_SHORT); }

    private static void show(String message, int duration) {
        Runnable r = () -> Toast.makeText(TUILogin.getAppContext(), message, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
