/* Stand-in for TUIKit's TUIChat: a message's offline push settings, turned into V2TIM's by OfflinePushInfoUtils. */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class OfflinePushInfo {
    private byte[] extension;
    private String description, androidOPPOChannelID;

    public byte[] getExtension() { return extension; }

    public void setExtension(byte[] extension) { this.extension = extension; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getAndroidOPPOChannelID() { return androidOPPOChannelID; }

    public void setAndroidOPPOChannelID(String androidOPPOChannelID) { this.androidOPPOChannelID = androidOPPOChannelID; }
}
