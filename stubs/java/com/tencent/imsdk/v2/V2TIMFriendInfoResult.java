/* Stand-in for the Tencent IM SDK (V2TIM): one user of getFriendsInfo (friend or not). */
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    int resultCode, relation;
    String resultInfo;
    V2TIMFriendInfo friendInfo;

    public int getResultCode() { return resultCode; }

    public String getResultInfo() { return resultInfo; }

    /** A V2TIMFriendCheckResult relation type. */
    public int getRelation() { return relation; }

    public V2TIMFriendInfo getFriendInfo() { return friendInfo; }
}
