/*
 * Reacts to a friend-deletion request from MyFriendDescActivity: success closes that screen with
 * its exit transition, and failure shows a short toast with the error code and message.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ToastUtil

class DeleteFriendCallback(private val activity: MyFriendDescActivity):IUIKitCallback<Void>() {
    override fun onSuccess(data: Void?) {
        activity.finishAfterTransition()
    }

    override fun onError(module: String, errCode: Int, errMsg: String) {
        ToastUtil.toastShortMessage("deleteFriend Error code = $errCode, desc = $errMsg")
    }
}
