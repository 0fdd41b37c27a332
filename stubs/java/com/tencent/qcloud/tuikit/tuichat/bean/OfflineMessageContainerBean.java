/* Stand-in for TUIKit's TUIChat: the JSON wrapper of an OfflineMessageBean in a push's extension. */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class OfflineMessageContainerBean {
    private OfflineMessageBean entity;

    public OfflineMessageBean getEntity() { return entity; }

    public void setEntity(OfflineMessageBean entity) { this.entity = entity; }
}
