/*
 * Stand-in for the Tencent IM SDK (V2TIM): a group's profile, with the logged-in user's role and receive option.
 * Fields left unset (null) are not changed by setGroupInfo.
 */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupInfo {
    public static final int V2TIM_GROUP_ADD_FORBID = 0;
    public static final int V2TIM_GROUP_ADD_AUTH = 1;
    public static final int V2TIM_GROUP_ADD_ANY = 2;

    String groupID, groupType, groupName, faceUrl, notification, introduction, owner;
    Integer role, memberCount, groupAddOpt, recvOpt;
    Boolean isAllMuted;
    Map<String, String> customInfo;

    public String getGroupID() { return groupID; }

    public void setGroupID(String groupID) { this.groupID = groupID; }

    /** V2TIMManager.GROUP_TYPE_*. */
    public String getGroupType() { return groupType; }

    public void setGroupType(String groupType) { this.groupType = groupType; }

    public String getGroupName() { return groupName; }

    public void setGroupName(String groupName) { this.groupName = groupName; }

    public String getFaceUrl() { return faceUrl; }

    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }

    public String getNotification() { return notification; }

    public void setNotification(String notification) { this.notification = notification; }

    public String getIntroduction() { return introduction; }

    public void setIntroduction(String introduction) { this.introduction = introduction; }

    public String getOwner() { return owner; }

    /** The logged-in user's role (V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_*), 0 if not a member. */
    public int getRole() { return role == null ? 0 : role; }

    public int getMemberCount() { return memberCount == null ? 0 : memberCount; }

    public int getGroupAddOpt() { return groupAddOpt == null ? V2TIM_GROUP_ADD_AUTH : groupAddOpt; }

    public void setGroupAddOpt(int groupAddOpt) { this.groupAddOpt = groupAddOpt; }

    public boolean isAllMuted() { return isAllMuted != null && isAllMuted; }

    public void setAllMuted(boolean allMuted) { this.isAllMuted = allMuted; }

    public Map<String, byte[]> getCustomInfo() {
        Map<String, byte[]> m = new HashMap<>();
        if (customInfo != null) for (Map.Entry<String, String> e : customInfo.entrySet()) m.put(e.getKey(), V2TIMMessage.bytes(e.getValue()));
        return m;
    }

    /** Sets these keys; others keep their values. */
    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = new HashMap<>();
        for (Map.Entry<String, byte[]> e : customInfo.entrySet()) this.customInfo.put(e.getKey(), V2TIMMessage.string(e.getValue()));
    }

    /** The logged-in user's receive option for this group (V2TIMMessage.V2TIM_RECEIVE_*). */
    public int getRecvOpt() { return recvOpt == null ? 0 : recvOpt; }
}
