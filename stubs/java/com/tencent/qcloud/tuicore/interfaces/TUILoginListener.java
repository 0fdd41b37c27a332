/* Stand-in for TUIKit's TUICore: session events of the logged-in user, forwarded from the IM SDK. */
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUILoginListener {
    public void onKickedOffline() {}

    public void onUserSigExpired() {}
}
