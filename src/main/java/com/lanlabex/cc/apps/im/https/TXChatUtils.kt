/*
 * Looks up a group's conversation through the chat SDK and passes the answer to a Kotlin callback.
 * The SDK's separate success and error paths become a single nullable value.
 */
package com.lanlabex.cc.apps.im.https

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuigroup.util.TUIGroupUtils

object TXChatUtils {
    /**
     * 获取群组会话
     */
    fun getConversation(groupId: String, result: (V2TIMConversation?) -> Unit) {
        // The true argument selects the group form of the conversation id.
        val conversationId = TUIGroupUtils.getConversationIdByUserId(groupId, true);
        V2TIMManager.getConversationManager()
            .getConversation(conversationId, object : V2TIMValueCallback<V2TIMConversation?> {
                override fun onSuccess(v2TIMConversation: V2TIMConversation?) {
                    result.invoke(v2TIMConversation);
                }

                override fun onError(code: Int, desc: String) {
                    // a failed lookup gives no conversation
                    result.invoke(null);
                }
            });
    }
}
