/* Stand-in for the Tencent IM SDK (V2TIM): new-message events, from the stub server's event poll. */
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {}
}
