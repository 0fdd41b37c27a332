/* Stand-in for the Tencent IM SDK (V2TIM): a group member as group events name it. */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    String userID, nickName, nameCard, friendRemark, faceUrl;

    public String getUserID() { return userID; }

    public String getNickName() { return nickName; }

    public String getNameCard() { return nameCard; }

    /** The logged-in user's remark for this member, if a friend. */
    public String getFriendRemark() { return friendRemark; }

    public String getFaceUrl() { return faceUrl; }
}
