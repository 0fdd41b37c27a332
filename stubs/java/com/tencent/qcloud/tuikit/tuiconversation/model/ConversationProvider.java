/* Stand-in for TUIKit's TUIConversation: the logged-in user's conversations through V2TIM, page by page, as ConversationInfo. */
package com.tencent.qcloud.tuikit.tuiconversation.model;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationProvider {
    private long nextSeq;
    private boolean finished;

    /** The next count conversations (pinned first, then by last activity); an empty list after the last. */
    public void loadMoreConversation(int count, IUIKitCallback<List<ConversationInfo>> callback) {
        if (finished) {
            callback.onSuccess(new ArrayList<>());
            return;
        }
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                nextSeq = result.getNextSeq();
                finished = result.isFinished();
                List<ConversationInfo> list = new ArrayList<>();
                if (result.getConversationList() != null) for (V2TIMConversation c : result.getConversationList()) list.add(new ConversationInfo().covertTIMConversation(c));
                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) { callback.onError("TUIConversation", code, desc); }
        });
    }

    public boolean isFinished() { return finished; }
}
