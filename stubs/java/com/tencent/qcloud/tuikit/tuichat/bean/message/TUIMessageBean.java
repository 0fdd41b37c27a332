/*
 * Stand-in for TUIKit's TUIChat: a chat message as the chat shows it, over its V2TIMMessage. ChatMessageBuilder makes
 * one with the no-arg constructor, then setCommonAttribute, then onProcessMessage.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class TUIMessageBean {
    private V2TIMMessage v2TIMMessage;

    public void setCommonAttribute(V2TIMMessage v2TIMMessage) { this.v2TIMMessage = v2TIMMessage; }

    /** Reads the message's element into the bean. */
    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    /** The message in one line (conversation list, notices). */
    public abstract String onGetDisplayString();

    public V2TIMMessage getV2TIMMessage() { return v2TIMMessage; }

    public String getId() { return v2TIMMessage.getMsgID(); }

    public boolean isSelf() { return v2TIMMessage.isSelf(); }

    public boolean isGroup() { return !TextUtils.isEmpty(v2TIMMessage.getGroupID()); }

    public String getGroupId() { return v2TIMMessage.getGroupID(); }

    /** The C2C peer; null in a group. */
    public String getUserId() { return v2TIMMessage.getUserID(); }

    public String getFaceUrl() { return v2TIMMessage.getFaceUrl(); }

    /** The sender as the viewer knows them: group name card, else friend remark, else nickname, else user id. */
    public String getUserDisplayName() {
        V2TIMMessage m = v2TIMMessage;
        if (!TextUtils.isEmpty(m.getNameCard())) return m.getNameCard();
        if (!TextUtils.isEmpty(m.getFriendRemark())) return m.getFriendRemark();
        if (!TextUtils.isEmpty(m.getNickName())) return m.getNickName();
        return m.getSender();
    }
}
