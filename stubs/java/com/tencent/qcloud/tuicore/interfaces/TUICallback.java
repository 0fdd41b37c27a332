/* Stand-in for TUIKit's TUICore: the result of TUILogin.login / logout. */
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public void onError(int errorCode, String errorMessage) {}
}
