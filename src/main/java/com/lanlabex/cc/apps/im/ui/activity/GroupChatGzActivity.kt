/*
 * Group chat screen that closes itself whenever anything is posted on the closeGm event.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity

/**
 * 群聊页面：退出或解散圈子后（closeGm）关闭
 */
class GroupChatGzActivity : TUIGroupChatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with this activity as owner ties the subscription to its lifecycle.
        LiveEventBus.get<String?>("closeGm").observe(this) { finish() }
    }
}
