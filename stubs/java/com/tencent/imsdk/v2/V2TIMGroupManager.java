/* Stand-in for the Tencent IM SDK (V2TIM): groups and their members, kept by the stub server. */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();
    private final ImClient c = ImClient.get();

    V2TIMGroupManager() {}

    /** Creates the group with info's groupID (or a new id), the caller as owner; the callback gets the groupID. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        c.call("createGroup", String.class, callback, "info", info, "memberList", memberList);
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        c.call("getGroupsInfo", ImClient.listOf(V2TIMGroupInfoResult.class), callback, "groupIDs", groupIDList);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        c.call("getJoinedGroupList", ImClient.listOf(V2TIMGroupInfo.class), callback);
    }

    /** Changes the fields set in info (owner or admin). */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        c.call("setGroupInfo", null, ImClient.plain(callback), "info", info);
    }

    /** filter: V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_*; nextSeq 0 for the first page. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        c.call("getGroupMemberList", V2TIMGroupMemberInfoResult.class, callback, "groupID", groupID, "filter", filter, "nextSeq", nextSeq);
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        c.call("getGroupMembersInfo", ImClient.listOf(V2TIMGroupMemberFullInfo.class), callback, "groupID", groupID, "userIDs", memberList);
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason,
                                V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        c.call("kickGroupMember", ImClient.listOf(V2TIMGroupMemberOperationResult.class), callback, "groupID", groupID, "userIDs", memberList,
                "reason", reason);
    }

    /** role: 300 admin or 200 member (owner only). */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        c.call("setGroupMemberRole", null, ImClient.plain(callback), "groupID", groupID, "userID", userID, "role", role);
    }

    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        c.call("transferGroupOwner", null, ImClient.plain(callback), "groupID", groupID, "userID", userID);
    }

    /** seconds 0 lifts the mute (owner or admin). */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        c.call("muteGroupMember", null, ImClient.plain(callback), "groupID", groupID, "userID", userID, "seconds", seconds);
    }

    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        c.call("inviteUserToGroup", ImClient.listOf(V2TIMGroupMemberOperationResult.class), callback, "groupID", groupID, "userIDs", userList);
    }
}
