package com.lanlabex.cc.apps.im.ui.activity

import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lanlabex.cc.apps.im.https.CallBack

class ReqUpdateCallBack(
    private val notification: String?,
    private val activity: GroupSettingsActivity,
) : CallBack() {
    override fun onResult(bean: Any?) {
        // A null bean skips everything; the notice is shown and addNotice posted only when
        // notification is non-empty.
        bean ?: return
        if (notification.isNullOrEmpty().not()) {
            activity.viewBinding.tvNots.text = notification
            LiveEventBus.get<Any>("addNotice").post(activity.groupId)
        }
        ToastUtils.showShort("修改成功!")
    }
}
