/* Stand-in for the Tencent IM SDK (V2TIM): a request to add a friend. */
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    String userID, addWording;

    public V2TIMFriendAddApplication(String userID) { this.userID = userID; }

    public void setAddWording(String addWording) { this.addWording = addWording; }

    /** Both ways (V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) is the one kind here. */
    public void setAddType(int addType) {}
}
