/* Stand-in for TUIKit's TUIChat: general chat settings, and the logged-in user's profile as the chat shows it. */
package com.tencent.qcloud.tuikit.tuichat.config;

import com.tencent.qcloud.tuicore.TUILogin;

public class GeneralConfig {
    private boolean enableMultiDeviceForCall, enableTextTranslation;

    /** Kept; the stand-in has no calls. */
    public void setEnableMultiDeviceForCall(boolean enable) { enableMultiDeviceForCall = enable; }

    /** Kept; the stand-in has no translation. */
    public void setEnableTextTranslation(boolean enable) { enableTextTranslation = enable; }

    public String getUserNickname() { return TUILogin.getNickName(); }

    public String getUserFaceUrl() { return TUILogin.getFaceUrl(); }
}
