/* Stand-in for the Tencent IM SDK (V2TIM): a user's C2C receive option. */
package com.tencent.imsdk.v2;

public class V2TIMReceiveMessageOptInfo {
    int c2CReceiveMessageOpt;

    public int getC2CReceiveMessageOpt() { return c2CReceiveMessageOpt; }
}
