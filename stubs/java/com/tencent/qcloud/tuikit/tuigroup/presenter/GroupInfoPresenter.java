/*
 * Stand-in for TUIKit's TUIGroup: the group profile page's logic over V2TIM (do not disturb, removing members,
 * reloading the group). This stand-in draws no group profile page, so the layout (may be null) is not used.
 */
package com.tencent.qcloud.tuikit.tuigroup.presenter;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupInfoPresenter {
    private static final String MODULE = "TUIGroup";
    /** The group as last loaded by loadGroupInfo. */
    private GroupInfo groupInfo;

    public GroupInfoPresenter(Object layout) {}

    /** notDisturb: the group's messages come without notice. groupInfo null: the group last loaded here, else an error. */
    public void setGroupNotDisturb(GroupInfo groupInfo, boolean notDisturb, IUIKitCallback<Void> callback) {
        GroupInfo g = groupInfo != null ? groupInfo : this.groupInfo;
        if (g == null) {
            if (callback != null) callback.onError(MODULE, -1, "group info not loaded");
            return;
        }
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(g.getId(),
                notDisturb ? V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE : V2TIMMessage.V2TIM_RECEIVE_MESSAGE, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        g.setMessageReceiveOption(notDisturb);
                        if (callback != null) callback.onSuccess(null);
                    }

                    @Override
                    public void onError(int code, String desc) { if (callback != null) callback.onError(MODULE, code, desc); }
                });
    }

    /** Removes the members (owner or admin); the callback gets the ids removed. */
    public void deleteGroupMembers(String groupId, List<String> members, IUIKitCallback<List<String>> callback) {
        V2TIMManager.getGroupManager().kickGroupMember(groupId, members, "", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> results) {
                List<String> removed = new ArrayList<>();
                for (V2TIMGroupMemberOperationResult r : results) {
                    if (r.getResult() == V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC) removed.add(r.getMemberID());
                }
                if (callback != null) callback.onSuccess(removed);
            }

            @Override
            public void onError(int code, String desc) { if (callback != null) callback.onError(MODULE, code, desc); }
        });
    }

    public void loadGroupInfo(String groupId) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                if (!results.isEmpty() && results.get(0).getResultCode() == 0) groupInfo = new GroupInfo().covertTIMGroupDetailInfo(results.get(0));
            }

            @Override
            public void onError(int code, String desc) {}
        });
    }
}
