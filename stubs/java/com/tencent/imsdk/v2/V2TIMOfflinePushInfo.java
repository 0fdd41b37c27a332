/* Stand-in for the Tencent IM SDK (V2TIM): offline push settings of a message (kept, unused: no push service here). */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    private String desc, androidOPPOChannelID;
    private byte[] ext;

    public void setDesc(String desc) { this.desc = desc; }

    public void setExt(byte[] ext) { this.ext = ext; }

    public void setAndroidOPPOChannelID(String channelID) { this.androidOPPOChannelID = channelID; }
}
