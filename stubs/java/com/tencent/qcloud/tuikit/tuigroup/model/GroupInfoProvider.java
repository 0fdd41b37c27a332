/* Stand-in for TUIKit's TUIGroup: group calls over V2TIM (pin the chat, dismiss, quit, all members). */
package com.tencent.qcloud.tuikit.tuigroup.model;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoProvider {
    static final String MODULE = "TUIGroup";

    public void setTopConversation(String conversationID, boolean isTop, IUIKitCallback<Void> callback) {
        V2TIMManager.getConversationManager().pinConversation(conversationID, isTop, callback(callback));
    }

    /** Dismisses the group (the owner only). */
    public void deleteGroup(String groupId, IUIKitCallback<Void> callback) {
        V2TIMManager.getInstance().dismissGroup(groupId, callback(callback));
    }

    public void quitGroup(String groupId, IUIKitCallback<Void> callback) {
        V2TIMManager.getInstance().quitGroup(groupId, callback(callback));
    }

    /** All members of the group, page after page. */
    public void loadGroupMembers(String groupId, IUIKitCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        loadGroupMembers(groupId, 0, new ArrayList<>(), callback);
    }

    private void loadGroupMembers(String groupId, long seq, List<V2TIMGroupMemberFullInfo> all, IUIKitCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, seq,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        all.addAll(result.getMemberInfoList());
                        if (result.getNextSeq() == 0) callback.onSuccess(all);
                        else loadGroupMembers(groupId, result.getNextSeq(), all, callback);
                    }

                    @Override
                    public void onError(int code, String desc) { callback.onError(MODULE, code, desc); }
                });
    }

    static V2TIMCallback callback(IUIKitCallback<Void> callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() { if (callback != null) callback.onSuccess(null); }

            @Override
            public void onError(int code, String desc) { if (callback != null) callback.onError(MODULE, code, desc); }
        };
    }
}
