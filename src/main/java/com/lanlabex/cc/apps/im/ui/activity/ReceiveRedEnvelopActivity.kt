/*
 * Shows a received red envelope, lets the user grab it, and reports the claim back into the chat.
 * The envelope id, sender, status, message id and display flags are read by key through
 * BaseActivity's getString and getBoolean helpers. onCreate inflates the binding and calls
 * initView, which loads the sender's avatar and nickname, wires the details link and sets up the
 * animated grab image. A tap posts the grab request. A non-null result builds a claim notification
 * message, sends it through the group or one-to-one chat page, marks the original message
 * received, then opens the details screen and closes this one.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuikit.tuichat.bean.message.ClaimNotificationBean
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.ActivityReceiveRedEnvelopBinding
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser
import java.util.HashMap
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Every extra is lazy, so each key is read only on first use, which happens inside initView after
 * onCreate has run.
 */
class ReceiveRedEnvelopActivity : BaseActivity() {

    /**
     * Sent as the grab request's packetId and passed on to RedEnvelopDescActivity.
     */
    val packetId by lazy {
        getString("packetId")
    }
    /**
     * When false, the grab animation is hidden and tvTips shows prompt instead.
     */
    private val showGrabButton by lazy {
        getBoolean("showGrabButton")
    }
    /**
     * Drives the visibility of the tvDetail link to the details screen.
     */
    private val showEnterButton by lazy {
        getBoolean("showEnterButton")
    }
    /**
     * The sender's user ID, used for the profile lookup and as a recipient of the targeted group
     * message.
     */
    val fromAccount by lazy {
        getString("fromAccount")
    }
    val fromAccountName by lazy {
        getString("fromAccountName")
    }
    val isGroup by lazy {
        getBoolean("isGroup")
    }
    /**
     * Only passed on to the details screen, never read here.
     */
    val status by lazy {
        getString("status")
    }
    private val prompt by lazy {
        getString("prompt")
    }
    /**
     * Identifies the chat message that is marked received after a successful grab.
     */
    val msgId by lazy {
        getString("msgId")
    }

    /**
     * Assigned in onCreate before initView runs; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityReceiveRedEnvelopBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityReceiveRedEnvelopBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }

    private fun initView() {
        // This bare reference forces the lazy packetId to initialize now; the value itself is not
        // used here.
        packetId
        if (!showGrabButton) {
            viewBinding.tvTips.isVisible = true
            viewBinding.tvTips.text = prompt
        }


        // The lookup is asynchronous and only the first entry is used; on error the avatar and
        // title keep their layout defaults.
        V2TIMManager.getInstance().getUsersInfo(listOf(fromAccount),
            object : V2TIMValueCallback<List<V2TIMUserFullInfo>?> {
                override fun onSuccess(t: List<V2TIMUserFullInfo>?) {
                    GlideEngine.loadUserIcon(viewBinding.ivAvatar, t?.firstOrNull()?.faceUrl)
                    viewBinding.tvTitle.text = t?.firstOrNull()?.nickName

                }

                override fun onError(code: Int, desc: String?) {


                }
            })

        viewBinding.tvDetail.isVisible = showEnterButton

        viewBinding.tvDetail.setOnClickListener {
            startActivity(Intent(this, RedEnvelopDescActivity::class.java).apply {
                putExtra("packetId", packetId)
                putExtra("status", status)
            })
            // Closes this screen, so going back from the details screen returns to the chat rather
            // than here.
            finishAfterTransition()
        }
        viewBinding.ivAnimation.isVisible = showGrabButton
        viewBinding.ivAnimation.setOnClickListener {
            // One grab at a time: taps are ignored until the request has completed.
            if (!it.isEnabled) return@setOnClickListener
            // Set before the animation and the delayed request start, and cleared again in
            // onCompletion below.
            it.isEnabled = false
            // Assumes the image's drawable is an AnimationDrawable; any other drawable throws
            // ClassCastException here.
            val ad = viewBinding.ivAnimation.drawable as AnimationDrawable
            ad.start()
            // The 500 ms delay lets the opening animation play before the grab request goes out.
            viewBinding.ivAnimation.postDelayed({
                //调用领取红包接口
                val params = HashMap<String, Any>()
                // A null packetId is sent as an empty string.
                params["packetId"] = packetId ?: ""
                // Because this is false, both the showLoading and the dismissLoadings branches
                // below are skipped.
                val isShowLoading: Boolean? = false
                val callBack = object : CallBack() {
                    override fun onResult(bean: Any?) {
                        // Any non-null parsed value counts as a successful grab; a null result
                        // does nothing, and the image is still re-enabled.
                        if (bean != null) {
                            //领取成功
                            val redPacketMessage =
                                ClaimNotificationBean.GrabredpacketMessage().apply {
                                    toAccount = TUILogin.getLoginUser()
                                    toAccountName = TUILogin.getNickName()
                                    fromAccount = this@ReceiveRedEnvelopActivity.fromAccount
                                    fromAccountName =
                                        this@ReceiveRedEnvelopActivity.fromAccountName
                                    packetId = this@ReceiveRedEnvelopActivity.packetId
                                }
                            // The custom message carries the bean serialized by Gson, its display
                            // text, and that text's bytes as the body data.
                            val claimMsg = redPacketMessage.getDisplay().toByteArray()
                                .let { bodyData ->
                                    ChatMessageBuilder.buildCustomMessage(
                                        Gson().toJson(redPacketMessage),
                                        redPacketMessage.getDisplay(),
                                        bodyData
                                    )
                                }
                            //构造定向群消息->发送给红包发送者与本人
                            val targetedMsg = ChatMessageBuilder.buildMessage(
                                V2TIMManager.getMessageManager()
                                    .createTargetedGroupMessage(
                                        claimMsg.v2TIMMessage,
                                        arrayListOf(
                                            TUILogin.getLoginUser(),
                                            this@ReceiveRedEnvelopActivity.fromAccount ?: ""
                                        )
                                    )
                            )
                            // In a group, the targeted copy reaches only the grabber and the
                            // sender. In a one-to-one chat, the plain claim message already
                            // reaches just those two.
                            if (isGroup) {
                                TUIGroupChatActivity.sendMsg(targetedMsg)
                                TUIGroupChatActivity.markEnvelopOrTransferReceived(msgId)
                            } else {
                                TUIC2CChatActivity.sendMsg(claimMsg)
                                TUIC2CChatActivity.markEnvelopOrTransferReceived(msgId)
                            }

                            //跳转红包详情
                            startActivity(
                                Intent(
                                    this@ReceiveRedEnvelopActivity,
                                    RedEnvelopDescActivity::class.java
                                ).apply {
                                    putExtra("packetId", packetId)
                                    putExtra("status", status)
                                }
                            )
                            ToastUtils.showShort("领取成功")
                            finishAfterTransition()
                        }
                    }
                }
                // Runs in the activity's lifecycle scope, so the request is cancelled if the
                // activity is destroyed first.
                lifecycleScope.launch {
                    // Posts params as a JSON body and parses the response as a wrapped Boolean.
                    RxHttp.postJson("flying/grabber/rob")
                        .addAll(params)
                        .toAwait(wrapResponseParser<Boolean>(typeOf<Boolean>().javaType))
                        .toFlow()
                        .onStart {
                            if (isShowLoading != false) {
                                showLoading()
                            }
                            callBack.onStart()
                        }
                        .onCompletion {
                            if (isShowLoading != false) {
                                dismissLoadings()
                            }
                            // Runs after success, failure or cancellation alike, so a failed grab
                            // can be tapped again.
                            viewBinding.ivAnimation.isEnabled = true
                        }
                        .catch {
                            // Reports the error through the show extension and the callback. The
                            // exception stops here, and onCompletion above still runs.
                            it.show()
                            callBack.onFailed()
                        }
                        .collect {
                            // Hands the parsed value to the callback defined above, which does the
                            // success steps.
                            callBack.onResult(it)
                        }
                }
            }, 500)
        }
    }
}
