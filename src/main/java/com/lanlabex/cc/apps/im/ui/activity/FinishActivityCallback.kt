/*
 * Closes the group settings screen with its exit transition once a no-payload UIKit call succeeds,
 * and shows the error message as a long toast when it fails.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ToastUtil

class FinishActivityCallback(private val activity: GroupSettingsActivity) : IUIKitCallback<Void>() {
    override fun onSuccess(data: Void?) {
        activity.finishAfterTransition()
    }

    override fun onError(module: String, errCode: Int, errMsg: String) {
        ToastUtil.toastLongMessage(errMsg)
    }
}
