/*
 * Asks the server, by a POST to "flying/packet/role", what the current user may do with the red
 * envelope whose packetId arrives in the intent, and shows only an empty screen while waiting. The
 * lazily read intent extras feed the request body, the chat message update and the extras passed
 * on. The response reaches an inline CallBack, which first marks the chat message by its msgId in
 * the group or one-to-one chat page. It then opens the detail screen, opens the receive screen, or
 * shows a toast, and closes itself in each of these three cases.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.RedEmptyActivityBinding
import com.lanlabex.cc.apps.im.entitys.RoleBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class ReceiveRedEnvelopTopActivity : BaseActivity() {
    private lateinit var viewBinding: RedEmptyActivityBinding

    /**
     * Each extra is read on first access, after the intent is set, and then cached for the life of
     * the activity.
     */
    private val packetId by lazy {
        getString("packetId")
    }
    private val fromAccount by lazy {
        getString("fromAccount")
    }
    private val fromAccountName by lazy {
        getString("fromAccountName")
    }
    private val msgId by lazy {
        getString("msgId")
    }
    private val isGroup by lazy {
        getBoolean("isGroup")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RedEmptyActivityBinding.inflate(layoutInflater).apply { setContentView(root) }
        initView()
    }

    private fun initView() {
        // With no packetId there is nothing to ask about, so no request is sent and the empty
        // screen stays open.
        if (packetId != null) req()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun req() {
        val map = hashMapOf<String, String>()
        // The null fallback is kept only to satisfy the map's non-null type, because req runs only
        // after the null check in initView.
        map["packetId"] = packetId ?: ""
        val isShowLoading: Boolean? = false
        val callBack = object : CallBack() {
            // A null or non-RoleBean result falls through the safe cast, so nothing happens and
            // the screen stays open.
            override fun onResult(bean: Any?) {
                (bean as? RoleBean)?.let { roleInfo ->
                    // Update the envelope message state in the chat according to the server status
                    if (roleInfo.status == "finish") {
                        // Each status goes to the matching chat page by isGroup, and any status
                        // other than the three named here marks the message as read.
                        if (isGroup) TUIGroupChatActivity.markEnvelopIsDone(msgId)
                        else TUIC2CChatActivity.markEnvelopIsDone(msgId)
                    } else if (roleInfo.status == "receive") {
                        if (isGroup) TUIGroupChatActivity.markEnvelopOrTransferReceived(msgId)
                        else TUIC2CChatActivity.markEnvelopOrTransferReceived(msgId)
                    } else if (roleInfo.status == "expired") {
                        if (isGroup) TUIGroupChatActivity.markEnvelopExpired(msgId)
                        else TUIC2CChatActivity.markEnvelopExpired(msgId)
                    } else {
                        if (isGroup) TUIGroupChatActivity.markEnvelopOrTransferIsRead(msgId)
                        else TUIC2CChatActivity.markEnvelopOrTransferIsRead(msgId)
                    }
                    // This is a comparison with true, so a null permission or enterDetail takes
                    // the else branch.
                    if (roleInfo.permission == true) {
                        if (roleInfo.enterDetail == true) {
                            Intent(this@ReceiveRedEnvelopTopActivity, RedEnvelopDescActivity::class.java).apply {
                                putExtra("packetId", packetId)
                            }.apply {
                                startActivity(this)
                                // Closing after starting the next screen keeps this empty screen
                                // off the back stack.
                                finishAfterTransition()
                            }
                        } else {
                            // The receive screen gets the status and button flags from the
                            // response, together with the sender and message extras, so it can
                            // draw itself without a second request.
                            Intent(this@ReceiveRedEnvelopTopActivity, ReceiveRedEnvelopActivity::class.java).apply {
                                putExtra("packetId", packetId)
                                putExtra("prompt", roleInfo.prompt)
                                putExtra("status", roleInfo.status)
                                putExtra("isGroup", isGroup)
                                putExtra("msgId", msgId)
                                putExtra("fromAccount", fromAccount)
                                putExtra("fromAccountName", fromAccountName)
                                putExtra("showGrabButton", roleInfo.showGrabButton)
                                putExtra("showEnterButton", roleInfo.showEnterButton)
                            }.apply {
                                startActivity(this)
                                finishAfterTransition()
                            }
                        }
                    } else {
                        // If permission is denied, the server prompt tells the user why.
                        ToastUtils.showShort(roleInfo.prompt)
                        finishAfterTransition()
                    }
                }
            }
        }
        // The request runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // before the response arrives.
        lifecycleScope.launch {
            // The response body is unwrapped into a RoleBean, and toFlow turns this single awaited
            // call into a flow that emits one item.
            RxHttp.postJson("flying/packet/role")
                .addAll(map)
                .toAwait(wrapResponseParser<RoleBean>(typeOf<RoleBean>().javaType))
                .toFlow()
                .onStart {
                    if (isShowLoading != false) showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    // onCompletion runs on both success and failure, so any loading indicator
                    // shown in onStart is always dismissed.
                    if (isShowLoading != false) dismissLoadings()
                }
                .catch {
                    // catch intercepts errors from upstream only, so it shows the error and
                    // reports the failure instead of calling onResult.
                    it.show()
                    callBack.onFailed()
                }
                .collect {
                    callBack.onResult(it)
                }
        }
    }
}
