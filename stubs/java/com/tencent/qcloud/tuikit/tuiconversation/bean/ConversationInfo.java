/* Stand-in for TUIKit's TUIConversation: a conversation as the list shows it. */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

public class ConversationInfo {
    private String id, conversationId, title, iconPath, lastMessageText;
    private boolean isGroup, isTop;
    private int unRead;
    private long lastMessageTime;

    public ConversationInfo covertTIMConversation(V2TIMConversation c) {
        conversationId = c.getConversationID();
        isGroup = c.getType() == V2TIMConversation.V2TIM_GROUP;
        id = isGroup ? c.getGroupID() : c.getUserID();
        title = c.getShowName();
        iconPath = c.getFaceUrl();
        unRead = c.getUnreadCount();
        isTop = c.isPinned();
        V2TIMMessage last = c.getLastMessage();
        if (last != null) {
            lastMessageTime = last.getTimestamp();
            lastMessageText = displayText(last);
        }
        return this;
    }

    /** The message in one line, as the chat's message bean says it (a custom one it can't read: its description). */
    private static String displayText(V2TIMMessage m) {
        try {
            return ChatMessageBuilder.buildMessage(m).onGetDisplayString();
        } catch (RuntimeException e) {
            return m.getCustomElem() != null ? m.getCustomElem().getDescription() : "";
        }
    }

    /** The peer's user id or the group id (not the conversation id). */
    public String getId() { return id; }

    /** "c2c_<userID>" or "group_<groupID>". */
    public String getConversationId() { return conversationId; }

    public boolean isGroup() { return isGroup; }

    /** Friend remark, else nickname, else user id; group name, else group id. */
    public String getTitle() { return title; }

    public String getIconPath() { return iconPath; }

    public String getLastMessageText() { return lastMessageText; }

    /** Seconds since the epoch; 0 with no message. */
    public long getLastMessageTime() { return lastMessageTime; }

    public boolean isTop() { return isTop; }

    public int getUnRead() { return unRead; }
}
