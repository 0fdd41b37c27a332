/*
 * Handles the result of a remark change: on success it shows the new remark in the profile view
 * and announces it through a TUICore event carrying the friend id and remark.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.lanlabex.cc.apps.im.databinding.MyFriendDescActivityBinding

class RemarkCallback(
    private val binding: MyFriendDescActivityBinding,
    private val remark: String,
    private val activity: MyFriendDescActivity
) : IUIKitCallback<String>() {

    override fun onSuccess(data: String?) {

        binding.tvUserNick.text = remark
        val param: MutableMap<String, Any> = HashMap()
        // Falls back to an empty string because the payload map's Any values cannot hold null.
        param["friendId"] = activity.contactItemBean?.id ?: ""
        param["friendRemark"] = remark
        TUICore.notifyEvent(
            "eventFriendInfoChanged",
            "eventFriendRemarkChanged", param
        )
    }

    override fun onError(module: String, errCode: Int, errMsg: String) {

    }
}
