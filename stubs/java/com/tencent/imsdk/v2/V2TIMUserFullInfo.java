/* Stand-in for the Tencent IM SDK (V2TIM): a user's profile. Fields left unset (null) are not changed by setSelfInfo. */
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    public static final int V2TIM_GENDER_UNKNOWN = 0;
    public static final int V2TIM_GENDER_MALE = 1;
    public static final int V2TIM_GENDER_FEMALE = 2;

    public static final int V2TIM_FRIEND_ALLOW_ANY = 0;
    public static final int V2TIM_FRIEND_NEED_CONFIRM = 1;
    public static final int V2TIM_FRIEND_DENY_ANY = 2;

    String userID, nickName, faceUrl;
    Integer gender, allowType;

    public String getUserID() { return userID; }

    public String getNickName() { return nickName; }

    public void setNickname(String nickName) { this.nickName = nickName; }

    public String getFaceUrl() { return faceUrl; }

    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }

    public int getGender() { return gender == null ? V2TIM_GENDER_UNKNOWN : gender; }

    public void setGender(int gender) { this.gender = gender; }

    public int getAllowType() { return allowType == null ? V2TIM_FRIEND_NEED_CONFIRM : allowType; }

    public void setAllowType(int allowType) { this.allowType = allowType; }
}
