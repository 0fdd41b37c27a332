/* Stand-in for TUIKit's TUIChat: what an offline push says about its message (carried as JSON; field names are its keys). */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class OfflineMessageBean {
    private String content, sender, nickname, faceUrl;
    private int chatType = ChatInfo.TYPE_C2C;

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getSender() { return sender; }

    public void setSender(String sender) { this.sender = sender; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getFaceUrl() { return faceUrl; }

    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }

    public int getChatType() { return chatType; }

    public void setChatType(int chatType) { this.chatType = chatType; }
}
