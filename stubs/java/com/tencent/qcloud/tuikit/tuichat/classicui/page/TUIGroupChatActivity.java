/*
 * Stand-in for TUIKit's TUIChat: the group chat page (route "TUIGroupChatActivity"; extras chatInfo, or chatType,
 * chatId and chatName; the app opens its subclass GroupChatGzActivity). Its statics act on the open group chat: send
 * a message there, and mark a red packet's message (its localCustomInt: 1 read, 2 received, 3 expired, 4 all taken).
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public class TUIGroupChatActivity extends TUIBaseChatActivity {
    @Override
    protected int chatType() { return ChatInfo.TYPE_GROUP; }

    public static void sendMsg(TUIMessageBean msg) { sendToOpenChat(ChatInfo.TYPE_GROUP, msg); }

    public static void markEnvelopOrTransferIsRead(String msgId) { markMessage(ChatInfo.TYPE_GROUP, msgId, 1); }

    public static void markEnvelopOrTransferReceived(String msgId) { markMessage(ChatInfo.TYPE_GROUP, msgId, 2); }

    public static void markEnvelopExpired(String msgId) { markMessage(ChatInfo.TYPE_GROUP, msgId, 3); }

    public static void markEnvelopIsDone(String msgId) { markMessage(ChatInfo.TYPE_GROUP, msgId, 4); }
}
