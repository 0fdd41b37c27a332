/* Stand-in for TUIKit's TUIGroup: a group's profile as the logged-in user sees it (passed between pages as "groupInfo"). */
package com.tencent.qcloud.tuikit.tuigroup.bean;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    private String id, groupType;
    private boolean isOwner, messageReceiveOption;

    public GroupInfo covertTIMGroupDetailInfo(V2TIMGroupInfoResult result) {
        V2TIMGroupInfo g = result.getGroupInfo();
        id = g.getGroupID();
        groupType = g.getGroupType();
        isOwner = g.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;
        messageReceiveOption = g.getRecvOpt() != V2TIMMessage.V2TIM_RECEIVE_MESSAGE;
        return this;
    }

    public String getId() { return id; }

    /** V2TIMManager.GROUP_TYPE_* ("Work", "Public", ...). */
    public String getGroupType() { return groupType; }

    /** Whether the logged-in user owns the group. */
    public boolean isOwner() { return isOwner; }

    /** true: the group's messages come without notice (do not disturb). */
    public boolean getMessageReceiveOption() { return messageReceiveOption; }

    public void setMessageReceiveOption(boolean notDisturb) { messageReceiveOption = notDisturb; }
}
