/*
 * Withdrawal screen that reads the rate, service and minimum-amount text from an IllustrateBean
 * extra, shows the user's balance and lets the user pick a bank card through MyCardListActivity.
 * Submitting needs a typed amount and a paywayId from the card picker. It then opens a
 * pay-password dialog, whose password is posted with the amount and card to the withdrawal
 * endpoint. A non-null server result posts a "reqInfo" bus event and closes the screen. A
 * "reqnormalAmount" bus event can replace the balance text at any time.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.CashOutActivityBinding
import com.lanlabex.cc.apps.im.entitys.IllustrateBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.utils.AppsUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 *  提现
 */
class CashOutActivity : BaseActivity() {
    private lateinit var viewBinding: CashOutActivityBinding
    /**
     * Read lazily on first use in initView; if the extra is missing this is null and the rate,
     * service and tip strings stay empty.
     */
    private val illustrate: IllustrateBean? by lazy {
        getSerializable("illustrate")
    }
    /**
     * Built in initView as name plus value, for example name "Rate:" and value "0.5%" give
     * "Rate:0.5%", and passed to the password dialog.
     */
    private var rates: String = ""
    private var service: String = ""
    private var minAmountTip: String = ""
    /**
     * Set only from the card picker's result, and submit stops while it is null or empty.
     */
    var paywayId: String? = null
    /**
     * Registered as a field so the launcher exists before the activity starts; results other than
     * RESULT_OK, or with no data, change nothing.
     */
    private val cardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                viewBinding.tvSelectCard.text = data.getStringExtra("bankcard")
                paywayId = data.getStringExtra("paywayId")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CashOutActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()

    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun initView() {
        // The observer follows this activity's lifecycle, and the posted value is cast straight to
        // CharSequence, so senders must post text or null.
        LiveEventBus.get<Any>("reqnormalAmount").observe(this) {
            viewBinding.tvUserAc.text = it as CharSequence?
        }
        // Entries are matched by key; if two entries share a key, the later one overwrites the
        // earlier.
        illustrate?.withdraw?.forEach {
            if (it.key == "rates")
                rates = it.name + it.value
            if (it.key == "service")
                service = it.name + it.value
            if (it.key == "minAmount") {
                minAmountTip = it.name + it.value
            }
        }
        viewBinding.tvTip.text = minAmountTip

        illustrate?.withdraw?.forEach {
            if (it.key == "minAmount") {
                viewBinding.tvTip.text = it.name + it.value
            }
        }

        viewBinding.tvUserAc.setText(AppsUtils.userBalance())
        viewBinding.tvUnit.setOnClickListener {
            // Fills the amount field with the whole balance so the user can withdraw everything.
            viewBinding.editAmount.setText(AppsUtils.userBalance())
        }

        viewBinding.tvSelectCard.setOnClickListener {
            //选择提现银行卡
            val intent = Intent(this, MyCardListActivity::class.java)
            intent.putExtra("isFormSelectBank", false)
            cardLauncher.launch(intent)
        }
        viewBinding.tvSubmit.setOnClickListener {
            //提交提现
            val value = viewBinding.editAmount.text.toString()
            // Only emptiness is checked here, and the amount is sent exactly as typed.
            if (value.isEmpty()) {
                ToastUtils.showShort("请输入金额")
                return@setOnClickListener
            }
            if (paywayId.isNullOrEmpty()) {
                ToastUtils.showShort("请选择银行卡")
                return@setOnClickListener
            }
            AppsUtils.dialogTopupPassword(
                this, 3,
                value, rates, service
            ) {
                // Runs only after the dialog returns, and receives the entered password as it.
                val map = hashMapOf<String, String>()
                map["channel"] = "hnapay"
                map["amount"] = value
                map["payPassword"] = it
                map["paywayId"] = paywayId ?: ""
                val callBack = object : CallBack() {
                    override fun onResult(bean: Any?) {
                        if (bean != null) {
                            LiveEventBus.get<Any>("reqInfo").post("info")
                            // A String result is shown as the message, any other non-null result
                            // shows the default text, and a null result leaves the screen open.
                            ToastUtils.showShort((bean as? String) ?: "提现成功")
                            finishAfterTransition()
                        }
                    }
                }
                // Launched in lifecycleScope, so the request is cancelled if the activity is
                // destroyed.
                lifecycleScope.launch {
                    RxHttp.postJson("flying/payment/withdrawal")
                        .addAll(map)
                        .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                        .toFlow()
                        .onStart {
                            showLoading()
                            callBack.onStart()
                        }
                        .onCompletion {
                            // onCompletion runs on success, error and cancellation, so the loading
                            // view is dismissed in every case.
                            dismissLoadings()
                        }
                        .catch {
                            // Catches request and parse errors from upstream, shows them, and
                            // reports failure to the callback instead of crashing.
                            it.show()
                            callBack.onFailed()
                        }
                        .collect {
                            callBack.onResult(it)
                        }
                }
            }
        }

    }
}
