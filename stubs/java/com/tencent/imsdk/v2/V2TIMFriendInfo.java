/* Stand-in for the Tencent IM SDK (V2TIM): a user as a friend of the logged-in user (remark and profile). */
package com.tencent.imsdk.v2;

public class V2TIMFriendInfo {
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;

    String userID, friendRemark;
    V2TIMUserFullInfo userProfile;

    public String getUserID() { return userID; }

    public void setUserID(String userID) { this.userID = userID; }

    public String getFriendRemark() { return friendRemark; }

    public void setFriendRemark(String friendRemark) { this.friendRemark = friendRemark; }

    public V2TIMUserFullInfo getUserProfile() { return userProfile; }
}
