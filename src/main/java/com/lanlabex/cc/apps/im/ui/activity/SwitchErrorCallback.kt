/*
 * Ignores success, but on failure forces the given switch off instead of toggling it back, and
 * shows a short toast with the module, code and message.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.widget.Switch
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ToastUtil

class SwitchErrorCallback(private val pinSwitch: Switch) : IUIKitCallback<Void>() {
    override fun onSuccess(data: Void?) { }
    override fun onError(module: String?, errCode: Int, errMsg: String) {
        pinSwitch.isChecked = false
        ToastUtil.toastShortMessage("$module, Error code = $errCode, desc = $errMsg")
    }
}
