/*
 * Handles the result of a permission request. The callback runs only when all requested
 * permissions were granted. A partial grant or a denial shows a toast, and a permanent denial also
 * opens the permission settings page.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class SelectAvatarPermissionCallback(
    private val callback: () -> Unit,
    private val activity: GroupSettingsActivity,
) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (all) callback()
        else ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予")
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        if (never) {
            ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(activity, permissions)
        } else ToastUtils.showShort("获取权限失败")
    }
}
