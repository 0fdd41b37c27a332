/* Stand-in for the Tencent IM SDK (V2TIM): a pending friend application, to or from the logged-in user. */
package com.tencent.imsdk.v2;

public class V2TIMFriendApplication {
    public static final int V2TIM_FRIEND_APPLICATION_COME_IN = 1;

    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;

    String userID, nickname, faceUrl, addWording;
    int type;

    /** The other user (the applicant of an incoming application). */
    public String getUserID() { return userID; }

    public String getNickname() { return nickname; }

    public String getFaceUrl() { return faceUrl; }

    public String getAddWording() { return addWording; }

    /** V2TIM_FRIEND_APPLICATION_COME_IN, or 2: sent out. */
    public int getType() { return type; }
}
