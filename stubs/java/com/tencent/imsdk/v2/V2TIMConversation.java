/* Stand-in for the Tencent IM SDK (V2TIM): a conversation of the logged-in user, as the stub server computes it. */
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_GROUP = 2;

    String conversationID, userID, groupID, showName, faceUrl;
    int type, unreadCount, recvOpt;
    boolean isPinned;
    V2TIMMessage lastMessage;

    public String getConversationID() { return conversationID; }

    public int getType() { return type; }

    public String getUserID() { return userID; }

    public String getGroupID() { return groupID; }

    /** Friend remark, else nickname, else user id; group name, else group id. */
    public String getShowName() { return showName; }

    public String getFaceUrl() { return faceUrl; }

    public int getUnreadCount() { return unreadCount; }

    public int getRecvOpt() { return recvOpt; }

    public boolean isPinned() { return isPinned; }

    public V2TIMMessage getLastMessage() { return lastMessage; }
}
