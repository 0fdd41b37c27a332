/*
 * Stand-in for TUIKit's TUIChat: the one-to-one chat page (route "TUIC2CChatActivity"; extras chatInfo, or chatType,
 * chatId and chatName). Its statics act on the open C2C chat: send a message there, and mark a red packet's or
 * transfer's message (its localCustomInt: 1 read, 2 received, 3 expired, 4 all taken, 5 refunded).
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public class TUIC2CChatActivity extends TUIBaseChatActivity {
    @Override
    protected int chatType() { return ChatInfo.TYPE_C2C; }

    public static void sendMsg(TUIMessageBean msg) { sendToOpenChat(ChatInfo.TYPE_C2C, msg); }

    public static void markEnvelopOrTransferIsRead(String msgId) { markMessage(ChatInfo.TYPE_C2C, msgId, 1); }

    public static void markEnvelopOrTransferReceived(String msgId) { markMessage(ChatInfo.TYPE_C2C, msgId, 2); }

    public static void markEnvelopExpired(String msgId) { markMessage(ChatInfo.TYPE_C2C, msgId, 3); }

    public static void markEnvelopIsDone(String msgId) { markMessage(ChatInfo.TYPE_C2C, msgId, 4); }

    public static void markTransferRefunded(String msgId) { markMessage(ChatInfo.TYPE_C2C, msgId, 5); }
}
