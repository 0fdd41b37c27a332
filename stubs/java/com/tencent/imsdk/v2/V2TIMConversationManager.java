/* Stand-in for the Tencent IM SDK (V2TIM): the logged-in user's conversations, kept by the stub server. */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();
    private final ImClient c = ImClient.get();

    V2TIMConversationManager() {}

    public void addConversationListener(V2TIMConversationListener listener) { ImClient.addListener(c.conversationListeners, listener); }

    public void removeConversationListener(V2TIMConversationListener listener) { c.conversationListeners.remove(listener); }

    /** Pinned first, then by last activity; nextSeq is the position to go on from. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        c.call("getConversationList", V2TIMConversationResult.class, callback, "nextSeq", nextSeq, "count", count);
    }

    /** The listed conversations ("c2c_<userID>", "group_<groupID>") that exist. */
    public void getConversationList(List<String> conversationIDList, V2TIMValueCallback<List<V2TIMConversation>> callback) {
        c.call("getConversations", ImClient.listOf(V2TIMConversation.class), callback, "conversationIDs", conversationIDList);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        c.call("getConversation", V2TIMConversation.class, callback, "conversationID", conversationID);
    }

    /** Removes the conversation and its history until a new message comes. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        c.call("deleteConversation", null, ImClient.plain(callback), "conversationID", conversationID);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        c.call("pinConversation", null, ImClient.plain(callback), "conversationID", conversationID, "isPinned", isPinned);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        c.call("getTotalUnreadMessageCount", Long.class, callback);
    }
}
