/* Stand-in for TUIKit's TUIChat: the kit's push settings as the IM SDK's. */
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.OfflinePushInfo;

public class OfflinePushInfoUtils {
    public static V2TIMOfflinePushInfo convertOfflinePushInfoToV2PushInfo(OfflinePushInfo pushInfo) {
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.setDesc(pushInfo.getDescription());
        info.setExt(pushInfo.getExtension());
        info.setAndroidOPPOChannelID(pushInfo.getAndroidOPPOChannelID());
        return info;
    }
}
