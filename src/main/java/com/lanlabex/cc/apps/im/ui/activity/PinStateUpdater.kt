/*
 * Takes the latest conversation lookup result, mirrors its pinned flag onto the switch, and writes
 * its ID into the shared Ref holder that the caller passes in.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.widget.Switch
import com.tencent.imsdk.v2.V2TIMConversation
import kotlin.jvm.internal.Ref

/**
 * 根据最新会话信息刷新 Pin 置顶状态显示
 */
internal class PinStateUpdater(
    private val pinSwitch: Switch,
    private val conversationId: Ref.ObjectRef<String>,
) : (V2TIMConversation?) -> Unit {
    override fun invoke(conv: V2TIMConversation?) {
        pinSwitch.isChecked = conv != null && conv.isPinned
        // A null conversation leaves the switch unchecked and stores an empty ID.
        conversationId.element = conv?.conversationID ?: ""
    }
}
