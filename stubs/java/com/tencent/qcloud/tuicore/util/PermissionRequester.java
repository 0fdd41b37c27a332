/*
 * Stand-in for TUIKit's TUICore: the reason the app sets for each permission group the kit may ask for. Kept only:
 * the stand-in's pages ask for no permission.
 */
package com.tencent.qcloud.tuicore.util;

import java.util.HashMap;
import java.util.Map;

public class PermissionRequester {
    private static final Map<String, PermissionRequestContent> contents = new HashMap<>();

    /** permissionGroup: e.g. "android.permission-group.CAMERA". */
    public static void setPermissionRequestContent(String permissionGroup, PermissionRequestContent content) {
        contents.put(permissionGroup, content);
    }

    public static class PermissionRequestContent {
        private String reasonTitle, reason, deniedAlert;
        private int iconResId;

        public void setReasonTitle(String reasonTitle) { this.reasonTitle = reasonTitle; }

        public void setReason(String reason) { this.reason = reason; }

        public void setIconResId(int iconResId) { this.iconResId = iconResId; }

        public void setDeniedAlert(String deniedAlert) { this.deniedAlert = deniedAlert; }
    }
}
