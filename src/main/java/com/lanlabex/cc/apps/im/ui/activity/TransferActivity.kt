/*
 * Screen for sending a money transfer to a chat contact. It shows the recipient's avatar and name
 * from the passed ChatInfo, and on submit it asks for a pay password before posting amount,
 * password, recipient id and greeting to the transfer endpoint. The request runs in
 * lifecycleScope, so it is tied to the activity's lifecycle, and a non-null result closes the
 * screen.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.TransferActivityBinding
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.utils.AppsUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class TransferActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewBinding is lateinit, so it must be assigned here before initView reads any view.
        viewBinding = TransferActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    /**
     * Resolved lazily on first access in initView. When it is null, the avatar and name are left
     * unset and toAccount is sent as an empty string.
     */
    val chatInfo: ChatInfo? by lazy { getSerializable("chatInfo") as ChatInfo? }

    private fun initView() {
        chatInfo?.apply {
            GlideEngine.loadImage(viewBinding.imgAvatar, faceUrl)
            viewBinding.tvUserName.text = chatName
        }
        viewBinding.tvSubmit.setOnClickListener {
            val amount = viewBinding.edtAmount.text.toString()
            val greeting = viewBinding.edtGreeting.text.toString()
            // Only emptiness is checked here; the amount's format is not validated before sending.
            if (amount.isEmpty()) {
                ToastUtils.showShort("请输入金额")
                return@setOnClickListener
            }

            AppsUtils.dialogPassword(this) {

                val param = HashMap<String, String>()
                param["amount"] = amount
                param["payPassword"] = it
                param["toAccount"] = chatInfo?.id ?: ""
                // An empty greeting is replaced by a fixed default text, so the server always
                // receives a greeting.
                param["greeting"] = if (greeting.isNullOrEmpty()) "恭喜发财,大吉大利" else greeting

                val callBack = object : CallBack() {
                    override fun onResult(bean: Any?) {
                        // Only a non-null parsed result counts as success and triggers the toast
                        // and finish.
                        bean?.apply {
                            ToastUtils.showShort("转帐成功")
                            finishAfterTransition()
                        }
                    }
                }
                // Posts the transfer, showing the loading dialog while the request runs
                lifecycleScope.launch {
                    RxHttp.postJson("flying/transfer/send")
                        .addAll(param)
                        .toAwait(wrapResponseParser<Boolean>(typeOf<Boolean>().javaType))
                        .toFlow()
                        .onStart {
                            showLoading()
                            callBack.onStart()
                        }
                        .onCompletion {
                            // onCompletion runs after both success and failure, so the loading
                            // dialog is always dismissed.
                            dismissLoadings()
                        }
                        .catch {
                            // Errors are displayed through show() and then reported to
                            // callBack.onFailed, so onResult is not called.
                            it.show()
                            callBack.onFailed()
                        }
                        .collect { callBack.onResult(it) }
                }
            }
        }
    }

    private lateinit var viewBinding: TransferActivityBinding
}
