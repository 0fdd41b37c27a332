/* Stand-in for the Tencent IM SDK (V2TIM): session events, from the stub server's event poll. */
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    /** The same user logged in elsewhere; this session is over. */
    public void onKickedOffline() {}

    /** The userSig expired; this session is over. */
    public void onUserSigExpired() {}
}
