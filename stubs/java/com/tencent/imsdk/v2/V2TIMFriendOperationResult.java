/* Stand-in for the Tencent IM SDK (V2TIM): the outcome of a friend operation for one user (resultCode 0 = done). */
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    String resultInfo;
    int resultCode;

    public int getResultCode() { return resultCode; }

    public String getResultInfo() { return resultInfo; }
}
