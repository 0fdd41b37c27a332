/*
 * Stand-in for TUIKit's TUIConversation: the logged-in user's conversations through V2TIM, page by page, as
 * ConversationInfo. It also remembers the pinned state of every conversation it has converted, for pages that ask
 * synchronously (FriendProfilePresenter.isTopConversation).
 */
package com.tencent.qcloud.tuikit.tuiconversation.model;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationProvider {
    private static final Map<String, Boolean> pinned = new ConcurrentHashMap<>();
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
                if (result.getConversationList() != null) for (V2TIMConversation c : result.getConversationList()) list.add(convert(c));
                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) { callback.onError("TUIConversation", code, desc); }
        });
    }

    public boolean isFinished() { return finished; }

    /** The conversation as ConversationInfo; its pinned state is remembered. */
    public static ConversationInfo convert(V2TIMConversation c) {
        ConversationInfo info = new ConversationInfo().covertTIMConversation(c);
        pinned.put(info.getConversationId(), info.isTop());
        return info;
    }

    /** Whether the conversation was pinned when last seen here (false if never seen). */
    public static boolean isPinned(String conversationID) { return Boolean.TRUE.equals(pinned.get(conversationID)); }

    public static void setPinned(String conversationID, boolean isPinned) { pinned.put(conversationID, isPinned); }
}
