/*
 * Settings screen that sends each row to logout, to other settings screens, to a chat with the
 * fixed "customer" id, or to a confirmed wipe of chat history. The wipe goes through clearAllMsg,
 * which loads conversations, skips three reserved ids and broadcasts one TUICore clear event per
 * group or one-to-one chat. Only a successful, non-empty load reaches the callback that shows a
 * toast and closes the screen. The other clear helpers call the IM SDK managers directly and run
 * their callback on the main thread.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.apps.IMApplication
import com.lanlabex.cc.apps.im.databinding.UniversalCenterActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UniversalCenterActivity : BaseActivity() {
    private lateinit var viewBinding: UniversalCenterActivityBinding
    /**
     * A new provider is assigned on each clearAllMsg call; it is nullable so the field needs no
     * value before the first wipe.
     */
    private var provider: ConversationProvider?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = UniversalCenterActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)

        viewBinding.apply {
            tvLogout.setOnClickListener {
                IMApplication.instance?.logout()
            }
            tvAnquan.setOnClickListener {
                startActivity(SafeConcealActivity::class.java)
            }
            tvAbout.setOnClickListener {
                startActivity(AboutActivity::class.java)
            }
            tvCancellation.setOnClickListener {
                startActivity(CancellationAccountActivity::class.java)
            }
            tvAccountSwitching.setOnClickListener {
                startActivity(AccountSwitchingActivity::class.java)
            }
            tvLianxi.setOnClickListener {
                val bundle = Bundle()
                bundle.putInt("chatType", 1)
                bundle.putString("chatId", "customer")
                bundle.putString("chatName", "官方客服")
                // chatType 1 with chatId "customer" opens the one-to-one chat whose id the clear
                // routines filter out, so wiping history leaves this chat in place.
                TUICore.startActivity("TUIC2CChatActivity", bundle)
            }
            tvQingshu.setOnClickListener {
                XPopup.Builder(this@UniversalCenterActivity)
                    .asConfirm("是否清空所有聊天记录","") {
                        clearAllMsg {
                            // The toast and finishAfterTransition run on the main dispatcher one
                            // second after the wipe callback. The coroutine belongs to
                            // lifecycleScope, so it is cancelled if the activity is destroyed
                            // during the delay.
                            lifecycleScope.launch(Dispatchers.Main) {
                                delay(1000)
                                ToastUtils.showShort("清空聊天记录成功")
                                finishAfterTransition()
                            }
                        }
                    }.show()
            }
            ///点击设置登录密码
            tvSettinPwd.setOnClickListener {
                val intent = Intent(this@UniversalCenterActivity,SettingPwdActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("settingType", 2)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Sends clear events instead of deleting messages here. block runs only when the load succeeds
     * and returns at least one conversation.
     */
    private fun clearAllMsg(block: () -> Unit) {
        provider = ConversationProvider()
        // Each map is reused and overwritten on every loop pass, so each notifyEvent call carries
        // only the id written just before it.
        val groupParams: MutableMap<String, Any> = HashMap()
        val friendParams: MutableMap<String, Any> = HashMap()
        // Requests a page of up to 100 conversations from the provider; conversations beyond that
        // page are not touched.
        provider?.loadMoreConversation(100, object : IUIKitCallback<List<ConversationInfo?>>() {
            override fun onSuccess(data: List<ConversationInfo?>) {
                if (data.isNotEmpty()) {
                    // For example, the list [group A, user customer, user B] becomes [A, B]: A
                    // gets a group clear event and B gets a C2C clear event.
                    val conversations = data.filter { it?.id != "customer" && it?.id != "payaide" && it?.id != "appaide" }
                    for (info in conversations) {
                        if (info!=null&&info.isGroup) {
                            groupParams["groupId"] = info.id
                            // 清除Group通知
                            TUICore.notifyEvent("eventGroup", "eventSubKeyGroupClearMessage", groupParams)
                        } else {
                            // A null entry also falls into this branch and sends a C2C event with
                            // an empty friendId.
                            friendParams["friendId"] = info?.id?:""
                            //清除C2C通知
                            TUICore.notifyEvent("eventUser", "eventSubKeyC2CClearMessage", friendParams)
                        }
                    }
                    ToastUtils.showShort("清空成功")
                    block()
                } else {
                    // An empty list ends here without a toast or a call to block, so the screen
                    // stays open.
                    return
                }
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                // On failure, only the SDK error text is shown, and block is never called.
                ToastUtils.showShort(errMsg)
            }
        })
    }

    /**
     * 清空当前会话列表
     */
    private fun clearConversationMsg(block: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Starts at sequence 0 and asks for Int.MAX_VALUE entries, so a single call covers the
            // whole list.
            V2TIMManager.getConversationManager().getConversationList(0L, Int.MAX_VALUE, object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(p0: V2TIMConversationResult?) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Deletes every conversation whose userID is not one of the three reserved
                        // ids, including any with a null userID. Each delete passes a null
                        // callback, so no result is awaited.
                        p0?.conversationList?.filter { it.userID != "customer" && it.userID != "payaide" && it.userID != "appaide" }?.forEach { conversation ->
                            V2TIMManager.getConversationManager().deleteConversation(conversation.conversationID, null)
                        }
                        // block runs on the main thread right after all delete requests are sent,
                        // not after they finish.
                        withContext(Dispatchers.Main) {
                            block()
                        }
                    }
                }

                // On error, block is never called.
                override fun onError(p0: Int, p1: String?) {
                }
            })
        }
    }

    /**
     * 清空群聊记录
     */
    private fun clearGroupMsg(block: () -> Unit) {
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
            override fun onSuccess(p0: List<V2TIMGroupInfo>?) {
                lifecycleScope.launch(Dispatchers.IO) {
                    p0?.forEach {
                        // Every joined group is cleared without any id filter. A null groupID is
                        // sent to the event as an empty string.
                        V2TIMManager.getMessageManager().clearGroupHistoryMessage(it.groupID, null)
                        val params = HashMap<String, Any>()
                        params["groupId"] = it.groupID ?: ""
                        TUICore.notifyEvent("eventGroup", "eventSubKeyGroupClearMessage", params)
                    }
                    withContext(Dispatchers.Main) {
                        block()
                    }
                }
            }

            // On error, block is never called.
            override fun onError(p0: Int, p1: String?) {
            }
        })
    }

    /**
     *  清空会话聊天记录
     */
    private fun clearFriendMsg(block: () -> Unit) {
        V2TIMManager.getFriendshipManager().getFriendList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onError(p0: Int, p1: String?) {
            }
            override fun onSuccess(p0: List<V2TIMFriendInfo>?) {
                lifecycleScope.launch(Dispatchers.IO) {
                    p0?.filter { it.userID != "customer" && it.userID != "payaide" && it.userID != "appaide" }?.forEach {
                        val params = HashMap<String, Any>()
                        params["friendId"] = it.userID
                        // Here the UI clear event is sent before the SDK history clear, which is
                        // the reverse of the order used in clearGroupMsg.
                        TUICore.notifyEvent("eventUser", "eventSubKeyC2CClearMessage", params)
                        V2TIMManager.getMessageManager().clearC2CHistoryMessage(it.userID, null)
                    }
                    withContext(Dispatchers.Main) {
                        block()
                    }
                }
            }
        })
    }
}
