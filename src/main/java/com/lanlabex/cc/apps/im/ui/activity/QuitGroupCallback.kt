/*
 * Callback for leaving a group: on success the settings activity finishes with its exit
 * transition, and on failure a short toast shows the code and message while the screen stays open.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ToastUtil

class QuitGroupCallback(private val activity: GroupSettingsActivity) : IUIKitCallback<Void>() {
    override fun onSuccess(data: Void?) {
        activity.finishAfterTransition()
    }

    override fun onError(module: String, errCode: Int, errMsg: String) {
        ToastUtil.toastShortMessage("quitGroup failed, errCode =  $errCode errMsg = $errMsg")
    }
}
