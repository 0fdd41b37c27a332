/* Stand-in for the Tencent IM SDK (V2TIM): a request to add a friend. */
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    String userID, addWording, friendRemark;
    int addType = V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH;

    public V2TIMFriendAddApplication(String userID) { this.userID = userID; }

    public void setAddWording(String addWording) { this.addWording = addWording; }

    public void setFriendRemark(String friendRemark) { this.friendRemark = friendRemark; }

    /** V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE or _BOTH (the default). */
    public void setAddType(int addType) { this.addType = addType; }
}
