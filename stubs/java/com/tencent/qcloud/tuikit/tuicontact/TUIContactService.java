/* Stand-in for TUIKit's TUIContact: the contact module's entry; here only the application context it hands out. */
package com.tencent.qcloud.tuikit.tuicontact;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUILogin;

public class TUIContactService {
    public static Context getAppContext() { return TUILogin.getAppContext(); }
}
