/* Stand-in for TUIKit's TUICore: asking for runtime permissions, with the reason the app set for each group. */
package com.tencent.qcloud.tuicore.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionRequester {
    private static final Map<String, PermissionRequestContent> contents = new HashMap<>();

    /** permissionGroup: e.g. "android.permission-group.CAMERA". */
    public static void setPermissionRequestContent(String permissionGroup, PermissionRequestContent content) {
        contents.put(permissionGroup, content);
    }

    /**
     * True when all permissions are granted; otherwise shows the group's reason (if set) and asks through the
     * activity (the answer arrives in its onRequestPermissionsResult with requestCode).
     */
    public static boolean request(Activity activity, String permissionGroup, int requestCode, String... permissions) {
        boolean granted = true;
        for (String p : permissions) granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        if (granted) return true;
        PermissionRequestContent c = contents.get(permissionGroup);
        if (c == null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            new AlertDialog.Builder(activity).setTitle(c.reasonTitle).setMessage(c.reason).setIcon(c.iconResId)
                    .setPositiveButton(android.R.string.ok, (d, w) -> ActivityCompat.requestPermissions(activity, permissions, requestCode))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> {
                        if (c.deniedAlert != null) ToastUtil.toastLongMessage(c.deniedAlert);
                    })
                    .show();
        }
        return false;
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
