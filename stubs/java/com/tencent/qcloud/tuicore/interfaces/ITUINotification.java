/* Stand-in for TUIKit's TUICore: a listener of TUICore.notifyEvent (registered by the stand-in's own pages). */
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUINotification {
    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
