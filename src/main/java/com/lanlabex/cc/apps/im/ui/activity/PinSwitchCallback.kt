package com.lanlabex.cc.apps.im.ui.activity

import android.widget.Switch
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ToastUtil

class PinSwitchCallback(private val pinSwitch: Switch) : IUIKitCallback<Void>() {
    override fun onSuccess(data: Void?) { }
    /**
     * On failure the switch goes back to where it was before the toggle.
     */
    override fun onError(module: String?, errCode: Int, errMsg: String) {
        ToastUtil.toastShortMessage("Error code = $errCode, desc = $errMsg")
        pinSwitch.isChecked = !pinSwitch.isChecked
    }
}
