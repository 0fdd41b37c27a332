// Stand-in for XXPermissions' result callback (com.hjq.permissions).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** {@code all}: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** {@code never}: the system will not ask again, only its settings page can grant them. */
    default void onDenied(List<String> permissions, boolean never) {}
}
