/* Stand-in for TUIKit's TUIChat: the chat a chat page shows (passed between pages as extra "chatInfo"). */
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    /** The V2TIM conversation types: 1 C2C, 2 group. */
    public static final int TYPE_C2C = 1;
    public static final int TYPE_GROUP = 2;

    private int type = TYPE_C2C;
    private String id, chatName, faceUrl;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    /** The peer's user id (C2C) or the group id. */
    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getChatName() { return chatName; }

    public void setChatName(String chatName) { this.chatName = chatName; }

    public String getFaceUrl() { return faceUrl; }

    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
}
