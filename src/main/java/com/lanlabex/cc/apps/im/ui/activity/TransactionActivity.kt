/*
 * Shows the details of one money transfer and lets the recipient accept it. On create, initView
 * loads the transfer from the server when a transferId is present and wires the submit button to a
 * confirmation dialog. reqData fills the screen by status (pending, accepted, or anything else
 * shown as refunded) and stores the amount the dialog displays. Confirming the dialog calls req,
 * which posts the acceptance, marks the related chat message received and closes the screen.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.TransactionActivityBinding
import com.lanlabex.cc.apps.im.entitys.TransferInfoBean
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.other.dialog.AcknowledgeReceiptDialog
import com.lanlabex.cc.apps.im.utils.AppsUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

/**
 * 转账详情
 * */
class TransactionActivity : BaseActivity() {

    private lateinit var viewBinding: TransactionActivityBinding
    private val transferId by lazy { getString("transferId") }

    private val fromAccount by lazy { getString("fromAccount") }

    private val msgId by lazy { getString("msgId") }

    /**
     * Stays empty until reqData's response arrives, so a dialog opened before then shows an empty
     * amount.
     */
    private var amounts = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = TransactionActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)

        initView()
    }

    private fun initView() {
        // Without a transferId the screen is never filled and the submit button does nothing.
        if (transferId != null) {
            reqData()
        }
        viewBinding.tvSubmit.setOnClickListener {
            if (transferId != null) {
                // Confirming the dialog runs req(); the dialog gets the amount read at the moment
                // of the tap.
                XPopup.Builder(this@TransactionActivity).asCustom(
                    AcknowledgeReceiptDialog(this@TransactionActivity, amounts) {
                     req()
                    }
                ).show()
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun reqData() {
        val params = HashMap<String, Any>()
        // A null id is sent as an empty string, though both callers only run when transferId is
        // non-null.
        params["transferId"] = transferId ?: ""
        lifecycleScope.launch {
            // showLoading runs before the request and dismissLoadings after it, on success or
            // failure; an error is passed to show() and collect is skipped, so the screen stays
            // unfilled.
            RxHttp.postJson("flying/transfer/info")
                .addAll(params)
                .toAwait(wrapResponseParser<TransferInfoBean>(typeOf<TransferInfoBean>().javaType))
                .toFlow()
                .onStart { showLoading() }
                .onCompletion { dismissLoadings() }
                .catch { it.show() }
                .collect { bean ->
                    amounts = bean.amount ?: ""
                    val status = bean.status
                    // Only "underway" and "accept" have their own branches; every other status,
                    // null included, goes to the refunded layout.
                    if (status.equals("underway")) {
                        viewBinding.apply {
                            tvAmount.text = "¥${bean.amount}"
                            tvDesc.text = "待确认收款金额："
                            imgStats.setImageResource(R.mipmap.no_token_money)
                            // A pending transfer has no accept time yet, so only the first time
                            // row is filled and the second row is hidden.
                            tvTime1.text = bean.createTime
                            tvGreeting.text = bean.greeting
                            llTime2.visibility = View.GONE

                            // the sender cannot accept their own transfer (opened from a bill, the
                            // server's fromAccount tells who sent it)
                            if ((fromAccount ?: bean.fromAccount) == AppsUtils.accountId()) {
                                tvSubmit.visibility = View.GONE
                            }
                        }
                    } else {
                        if(status.equals("accept")) {
                            // Keeps the chat bubble in step with the server, but only when the
                            // screen was opened from a message that carries msgId.
                            if (msgId.isNullOrEmpty().not()) {
                                TUIC2CChatActivity.markEnvelopOrTransferReceived(msgId)
                            }
                            viewBinding.apply {
                                imgStats.setImageResource(R.mipmap.yes_token_money)
                                tvDesc.text = "已收款${bean.amount}元"
                                tvAmount.visibility = View.GONE
                                tvTime1.text = bean.createTime
                                tvTime2.text = bean.acceptTime
                                tvGreeting.text = bean.greeting
                                tvSubmit.visibility = View.GONE
                            }
                        } else {
                            // A transfer that was neither pending nor accepted marks its chat
                            // message refunded.
                            if (msgId.isNullOrEmpty().not()) {
                                TUIC2CChatActivity.markTransferRefunded(msgId)
                            }
                            viewBinding.apply {
                                tvDesc.text = "转账已退回"
                                imgStats.setImageResource(R.mipmap.no_want_money)
                                tvAmount.visibility = View.GONE

                                // A refunded transfer shows no greeting, times or submit button,
                                // only the description and the icon.
                                llGreeting.visibility = View.GONE
                                llTime1.visibility = View.GONE
                                llTime2.visibility = View.GONE
                                tvSubmit.visibility = View.GONE
                            }
                        }
                    }
                }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun req() {
        val params = HashMap<String, Any>()
        params["transferId"] = transferId ?: ""
        lifecycleScope.launch {
            RxHttp.postJson("flying/transfer/accept")
                .addAll(params)
                .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                .toFlow()
                .onStart { showLoading() }
                .onCompletion { dismissLoadings() }
                .catch { it.show() }
                .collect {
                    // After a successful accept the chat message is marked received with msgId
                    // before the screen closes, so the bubble shows the transfer as taken.
                    TUIC2CChatActivity.markEnvelopOrTransferReceived(msgId)
                    ToastUtils.showShort("领取成功")
                    finish()
                }
        }
    }
}
