/*
 * Stand-in for the Tencent IM SDK (V2TIM): a message. Field names are the JSON keys of the stub server's IM API.
 * Custom data travels as UTF-8 text.
 */
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;

    /** Receive options (setC2CReceiveMessageOpt, setGroupReceiveMessageOpt, V2TIMConversation.getRecvOpt). */
    public static final int V2TIM_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    String msgID, sender, nickName, faceUrl, userID, groupID;
    /** The sender's name card in the group, and the viewer's remark for the sender. */
    String nameCard, friendRemark;
    long timestamp;
    boolean isSelf;
    int status, elemType;
    String text, data, description, path;
    int localCustomInt;
    /** Receivers of a targeted group message, null for all members. */
    List<String> receivers;

    V2TIMMessage() {}

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
        this.msgID = ImClient.newMsgID();
    }

    public String getMsgID() { return msgID; }

    public String getSender() { return sender; }

    public String getNickName() { return nickName; }

    public String getFaceUrl() { return faceUrl; }

    public String getNameCard() { return nameCard; }

    public String getFriendRemark() { return friendRemark; }

    /** The C2C peer (sender of a received message, receiver of a sent one); null in a group. */
    public String getUserID() { return userID; }

    public String getGroupID() { return groupID; }

    /** Seconds since the epoch. */
    public long getTimestamp() { return timestamp; }

    public boolean isSelf() { return isSelf; }

    public int getElemType() { return elemType; }

    public V2TIMTextElem getTextElem() { return elemType == V2TIM_ELEM_TYPE_TEXT ? new V2TIMTextElem(text) : null; }

    public V2TIMCustomElem getCustomElem() {
        return elemType == V2TIM_ELEM_TYPE_CUSTOM ? new V2TIMCustomElem(bytes(data), description) : null;
    }

    public V2TIMImageElem getImageElem() { return elemType == V2TIM_ELEM_TYPE_IMAGE ? new V2TIMImageElem(path) : null; }

    public int getLocalCustomInt() { return localCustomInt; }

    /** Kept on the server for this viewer, so later history reads return it. */
    public void setLocalCustomInt(int localCustomInt) {
        this.localCustomInt = localCustomInt;
        if (status != V2TIM_MSG_STATUS_SENDING && status != V2TIM_MSG_STATUS_SEND_FAIL && msgID != null) {
            ImClient.get().call("setLocalCustomInt", null, null, "msgID", msgID, "value", localCustomInt);
        }
    }

    /** No sender here excludes a message from the unread count or the last message. */
    public boolean isExcludedFromUnreadCount() { return false; }

    public boolean isExcludedFromLastMessage() { return false; }

    static byte[] bytes(String s) { return s == null ? null : s.getBytes(StandardCharsets.UTF_8); }

    static String string(byte[] b) { return b == null ? null : new String(b, StandardCharsets.UTF_8); }

    /** Takes the server's copy after a send. */
    void update(V2TIMMessage m) {
        msgID = m.msgID; sender = m.sender; nickName = m.nickName; faceUrl = m.faceUrl; userID = m.userID;
        nameCard = m.nameCard; friendRemark = m.friendRemark;
        groupID = m.groupID; timestamp = m.timestamp; isSelf = m.isSelf; status = m.status;
    }
}
