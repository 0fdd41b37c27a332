/* Stand-in for the Tencent IM SDK (V2TIM): creating, sending and reading messages through the stub server. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method forwards to the shared ImClient call under a server operation name, passing its
 * arguments as named fields; sendMessage fills in sender, peer and status before that call and
 * copies the server's fields back on success.
 */
public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    private final ImClient c = ImClient.get();

    V2TIMMessageManager() {}

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        m.text = text;
        return m;
    }

    /** The extension is not kept: nothing here reads it back. */
    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        m.data = V2TIMMessage.string(data);
        m.description = description;
        return m;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        m.path = imagePath;
        return m;
    }

    /** A copy of message that, sent to a group, reaches only receiverList. */
    public V2TIMMessage createTargetedGroupMessage(V2TIMMessage message, List<String> receiverList) {
        V2TIMMessage m = new V2TIMMessage(message.elemType);
        m.text = message.text;
        m.data = message.data;
        m.description = message.description;
        m.path = message.path;
        m.receivers = new ArrayList<>(receiverList);
        return m;
    }

    /** Sends to a user (receiver) or a group (groupID); returns the msgID. The message takes the server's fields on success. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // priority, onlineUserOnly and offlinePushInfo are ignored in this stub, unlike the SDK,
        // where onlineUserOnly keeps the message from offline users and out of stored history, and
        // offlinePushInfo sets the push shown to offline receivers.
        if (message.status == V2TIMMessage.V2TIM_MSG_STATUS_SENDING || message.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
            message.msgID = ImClient.newMsgID(); // the same message sent again is a new message
        }
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        message.sender = c.user();
        message.isSelf = true;
        message.userID = groupID == null ? receiver : null;
        message.groupID = groupID;
        c.call("sendMessage", V2TIMMessage.class, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                message.update(sent);
                if (callback == null) return;
                // Progress is reported only once, at 100, after the server answers; the SDK
                // reports upload progress for media messages while it sends.
                callback.onProgress(100);
                callback.onSuccess(message);
            }

            @Override
            public void onError(int code, String desc) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                if (callback != null) callback.onError(code, desc);
            }
        }, "message", message, "userID", receiver, "groupID", groupID);
        return message.msgID;
    }

    /** Newest first, older than lastMsg (null: from the newest). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        c.call("getHistoryMessageList", ImClient.listOf(V2TIMMessage.class), callback, "userID", userID, "count", count,
                "lastMsgID", lastMsg == null ? null : lastMsg.msgID);
    }

    /** Newest first, older than lastMsg (null: from the newest). */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        c.call("getHistoryMessageList", ImClient.listOf(V2TIMMessage.class), callback, "groupID", groupID, "count", count,
                "lastMsgID", lastMsg == null ? null : lastMsg.msgID);
    }

    /** The messages with these ids that the logged-in user has. */
    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        c.call("findMessages", ImClient.listOf(V2TIMMessage.class), callback, "msgIDs", messageIDList);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        c.call("markMessageAsRead", null, ImClient.plain(callback), "userID", userID);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        c.call("markMessageAsRead", null, ImClient.plain(callback), "groupID", groupID);
    }

    /** Deletes the messages from the logged-in user's history. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        List<String> ids = new ArrayList<>();
        for (V2TIMMessage m : messages) ids.add(m.msgID);
        c.call("deleteMessages", null, ImClient.plain(callback), "msgIDs", ids);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        c.call("clearHistoryMessage", null, ImClient.plain(callback), "userID", userID);
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        c.call("clearHistoryMessage", null, ImClient.plain(callback), "groupID", groupID);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) { ImClient.addListener(c.msgListeners, listener); }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) { c.msgListeners.remove(listener); }

    /** opt: V2TIMMessage.V2TIM_RECEIVE_MESSAGE or V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE. */
    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        c.call("setReceiveMessageOpt", null, ImClient.plain(callback), "userIDs", userIDList, "opt", opt);
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        c.call("getC2CReceiveMessageOpt", ImClient.listOf(V2TIMReceiveMessageOptInfo.class), callback, "userIDs", userIDList);
    }

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        c.call("setReceiveMessageOpt", null, ImClient.plain(callback), "groupID", groupID, "opt", opt);
    }
}
