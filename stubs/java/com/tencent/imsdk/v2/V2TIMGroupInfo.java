/* Stand-in for the Tencent IM SDK (V2TIM): a group's profile, with the logged-in user's role and receive option. */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupInfo {
    String groupID, groupType, groupName, faceUrl;
    int role, recvOpt;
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

    /** The logged-in user's role (V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_*), 0 if not a member. */
    public int getRole() { return role; }

    public Map<String, byte[]> getCustomInfo() {
        Map<String, byte[]> m = new HashMap<>();
        if (customInfo != null) for (Map.Entry<String, String> e : customInfo.entrySet()) m.put(e.getKey(), V2TIMMessage.bytes(e.getValue()));
        return m;
    }

    /** The logged-in user's receive option for this group (V2TIMMessage.V2TIM_RECEIVE_*). */
    public int getRecvOpt() { return recvOpt; }
}
