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

    /** All members (filter: V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, the one filter here); nextSeq 0 for the first page. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        c.call("getGroupMemberList", V2TIMGroupMemberInfoResult.class, callback, "groupID", groupID, "nextSeq", nextSeq);
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        c.call("getGroupMembersInfo", ImClient.listOf(V2TIMGroupMemberFullInfo.class), callback, "groupID", groupID, "userIDs", memberList);
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason,
                                V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        c.call("kickGroupMember", ImClient.listOf(V2TIMGroupMemberOperationResult.class), callback, "groupID", groupID, "userIDs", memberList,
                "reason", reason);
    }

    /** seconds 0 lifts the mute (owner or admin). */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        c.call("muteGroupMember", null, ImClient.plain(callback), "groupID", groupID, "userID", userID, "seconds", seconds);
    }
}
