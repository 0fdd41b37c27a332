/*
 * Runs the recharge screen. The user picks a preset amount from a three-column grid or types one,
 * and picks a bank card from MyCardListActivity, which returns the card text and a paywayId.
 * Submitting runs two requests in order. First, payprefix is posted with the amount and paywayId.
 * A non-null PayprefixBean opens an SMS dialog and then a payment-password dialog, after which
 * recharge is posted with the SMS code, password and bean. The submit handler, both callbacks and
 * the card launcher share amountStr, paywayId and one request map.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.RechargeActivityBinding
import com.lanlabex.cc.apps.im.entitys.IllustrateBean
import com.lanlabex.cc.apps.im.entitys.PayprefixBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.other.dialog.BindBankSMSDialog
import com.lanlabex.cc.apps.im.ui.adapters.RechargeMoneyAdapter
import com.lanlabex.cc.apps.im.utils.AppsUtils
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

/**
 * 充值
 */
class RechargeActivity : BaseActivity() {
    private lateinit var viewBinding: RechargeActivityBinding
    private var madapter: RechargeMoneyAdapter? = null
    /**
     * Preset labels shown by the grid; a tap strips the "¥" sign, so "¥50" becomes amountStr "50".
     */
    private var listData = arrayListOf("¥20", "¥30", "¥50", "¥100", "¥200", "¥500")
    private val illustrate: IllustrateBean? by lazy { getSerializable("illustrate") as IllustrateBean? }
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires.
     */
    private val cardLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data: Intent? = it.data
            if (data != null) {
                // If the returned intent lacks these extras, both values become null, and submit
                // then asks for a card again.
                val result = data.getStringExtra("bankcard")
                viewBinding.tvSelectCard.text = result
                paywayId = data.getStringExtra("paywayId")
            }
        }
    }

    //支付金额
    var amountStr: String? = null

    // 选择的银行卡id
    var paywayId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RechargeActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun initView() {
        madapter = RechargeMoneyAdapter(listData)
        viewBinding.rcyMoney.layoutManager = GridLayoutManager(this, 3)
        viewBinding.rcyMoney.adapter = madapter
        // Local holder captured by the click lambdas; it keeps the one checked grid cell so that a
        // new tap unchecks the previous cell.
        var checkbtn: CheckBox? = null
        madapter?.setOnItemClickListener { adapter, view, i ->
            checkbtn?.isChecked = false
            checkbtn = view as CheckBox
            checkbtn?.isChecked = true
            amountStr = listData[i].replace("¥", "")
        }
        viewBinding.tvSelectCard.setOnClickListener {
            val intent = Intent(this, MyCardListActivity::class.java)
            intent.putExtra("isFormSelectBank",false)
            cardLauncher.launch(intent)
        }
        viewBinding.tvSubmit.setOnClickListener {
            val edit = viewBinding.editAmount.text.toString()
            // Passes when any amount source exists: typed text, a checked cell or a stored preset
            // value.
            if (edit.isEmpty() && checkbtn == null && amountStr.isNullOrEmpty()) {
                ToastUtils.showShort("请输入或者选择充值金额")
                return@setOnClickListener
            }
            if (paywayId.isNullOrEmpty()) {
                ToastUtils.showShort("请选择银行卡")
                return@setOnClickListener
            }
            // Typed text beats the grid choice; for example, typing "88" with "¥50" checked sends
            // "88".
            val amount: String = when {
                edit.isNotEmpty() -> {
                    edit
                }
                !amountStr.isNullOrEmpty() -> {
                    amountStr!!
                }
                else -> {
                    ""
                }
            }
            // 预支付
            val map = hashMapOf<String, Any>()
            // The same map carries the payprefix parameters and is later cleared and refilled for
            // the recharge request.
            map["amount"] = amount
            map["paywayId"] = paywayId ?: ""
            val prefixCallBack = object : CallBack() {
                override fun onResult(bean: Any?) {
                    if (bean != null) {
                        // The first lambda receives the entered SMS code; the second handles the
                        // resend-code action.
                        XPopup.Builder(this@RechargeActivity).asCustom(BindBankSMSDialog(this@RechargeActivity, { smsCode ->
                            AppsUtils.dialogTopupPassword(this@RechargeActivity, 2, map["amount"]as String,"","") {
                                // Clearing drops the payprefix keys before the recharge body is
                                // rebuilt in the same map.
                                map.clear()
                                (bean as PayprefixBean).smsCode = smsCode
                                // The amount sent to payprefix and shown in the dialog, so a grid
                                // item tapped while the dialog was open changes nothing. Typed text
                                // still wins.
                                val amount = if (edit.isNotEmpty()) {
                                    edit
                                } else {
                                    amount
                                }
                                map["amount"] = amount
                                map["channel"] = "hnapay"
                                map["payPassword"] = it
                                // The whole PayprefixBean, now carrying the SMS code, is sent as
                                // the channel parameters.
                                map["channelParams"] = bean
                                map["paywayId"] = paywayId ?: ""
                                val rechargeCallBack = object : CallBack() {
                                    override fun onResult(bean: Any?) {
                                        if (bean != null) {
                                            LiveEventBus.get<Any>("reqInfo").post("info")
                                            // A String body is shown as the toast; any other
                                            // non-null result shows the default success text.
                                            ToastUtils.showShort(bean as? String ?: "充值成功")
                                            // Finishing only after the "reqInfo" event is posted
                                            // lets listeners refresh their account data.
                                            finishAfterTransition()
                                        }

                                    }
                                }
                                // Launched in lifecycleScope, so the request is cancelled if the
                                // activity is destroyed.
                                lifecycleScope.launch {
                                    RxHttp.postJson("flying/payment/recharge")
                                        .addAll(map)
                                        .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                                        .toFlow()
                                        .onStart {
                                            showLoading()
                                            rechargeCallBack.onStart()
                                        }
                                        .onCompletion {
                                            // onCompletion runs on success, error and
                                            // cancellation, so the loading view is always
                                            // dismissed.
                                            dismissLoadings()
                                        }
                                        .catch {
                                            // Errors are shown and reported through onFailed;
                                            // onResult is not reached for a failed request.
                                            it.show()
                                            rechargeCallBack.onFailed()
                                        }
                                        .collect {
                                            rechargeCallBack.onResult(it)
                                        }
                                }
                            }


                        }, {// 重新获取验证码
                            // Re-runs the whole submit handler. That repeats validation, posts a
                            // new payprefix and, on success, opens a fresh dialog.
                            viewBinding.tvSubmit.performClick()
                        })).show()
                    }
                }
            }
            // Same flow shape as the recharge call. Only a non-null PayprefixBean passed to
            // onResult opens the SMS dialog.
            lifecycleScope.launch {
                RxHttp.postJson("flying/hnapay/payprefix")
                    .addAll(map)
                    .toAwait(wrapResponseParser<PayprefixBean>(typeOf<PayprefixBean>().javaType))
                    .toFlow()
                    .onStart {
                        showLoading()
                        prefixCallBack.onStart()
                    }
                    .onCompletion {
                        dismissLoadings()
                    }
                    .catch {
                        it.show()
                        prefixCallBack.onFailed()
                    }
                    .collect {
                        // The parsed PayprefixBean is handed to prefixCallBack, which starts the
                        // dialog chain.
                        prefixCallBack.onResult(it)
                    }
            }

        }


    }


}
