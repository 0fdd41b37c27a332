/*
 * Stand-in for TUIKit's TUIContact: opens a chat by route. The helper accounts (appaide, payaide) open the app's
 * announcements page; a group opens the app's group chat page (GroupChatGzActivity); a user the C2C chat.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.util;

import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.AppChatUtils;

public class ContactStartChatUtils {
    /** chatType: 1 C2C, 2 group; groupType is not needed to open a chat. */
    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType) {
        Bundle b = new Bundle();
        if (chatType == 1 && (AppChatUtils.ID_APP_HELPER.equals(chatId) || AppChatUtils.ID_PAY_HELPER.equals(chatId))) {
            b.putString("userId", chatId);
            b.putString("title", AppChatUtils.ID_APP_HELPER.equals(chatId) ? "小助手" : "支付助手");
            TUICore.startActivity("AnnouncementsActivity", b);
            return;
        }
        b.putInt("chatType", chatType);
        b.putString("chatId", chatId);
        b.putString("chatName", chatName);
        TUICore.startActivity(chatType == 2 ? "GroupChatGzActivity" : "TUIC2CChatActivity", b);
    }
}
