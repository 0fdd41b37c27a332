/* Stand-in for the Tencent IM SDK (V2TIM): the outcome of inviting or kicking one member. */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberOperationResult {
    public static final int OPERATION_RESULT_SUCC = 1;

    String memberID;
    int result;

    public String getMemberID() { return memberID; }

    public int getResult() { return result; }
}
