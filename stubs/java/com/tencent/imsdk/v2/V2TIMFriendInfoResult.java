/* Stand-in for the Tencent IM SDK (V2TIM): one user of getFriendsInfo (friend or not). */
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    int resultCode;
    V2TIMFriendInfo friendInfo;

    public int getResultCode() { return resultCode; }

    public V2TIMFriendInfo getFriendInfo() { return friendInfo; }
}
