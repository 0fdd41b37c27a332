/* Stand-in for the Tencent IM SDK (V2TIM): the relation between the logged-in user and another. */
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    String userID;
    int resultType;

    public String getUserID() { return userID; }

    public int getResultType() { return resultType; }
}
