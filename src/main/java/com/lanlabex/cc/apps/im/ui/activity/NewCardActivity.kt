/*
 * Screen for adding a bank card. It mirrors the typed holder name and card number onto a card
 * preview, sends an SMS code to the entered phone, and binds the card in two steps. Submitting
 * posts the card number and phone to bindcardpre. A non-null result opens BindBankSMSDialog, and
 * the code from its first callback is posted with that result to bindcard. Every request runs in
 * lifecycleScope as a flow whose stages call showLoading/dismissLoadings and drive a CallBack's
 * onStart, onFailed and onResult.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.NewCardActivityBinding
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.other.dialog.BindBankSMSDialog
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

//新增银行卡
class NewCardActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: NewCardActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = NewCardActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setTitleBar(viewBinding.titleBar)
        // Must come after setContentView, because initView attaches listeners to the views
        // inflated into viewBinding.
        initView()
    }

    /**
     * The opt-in is required by typeOf<String>().javaType, which builds the String response parser
     * for all three requests.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun initView() = with(viewBinding) {
        editBankname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the name field puts the placeholder holder name back on the preview
                // instead of an empty label.
                tvCkr.setText(if (s?.length == 0) "持卡人  XX" else "持卡人  $s")
            }

        })
        editBankcard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Group the card number in blocks of four digits
                val formattedText =
                    if (s?.length == 0) "" else s.toString().replace("\\d{4}(?!\$)".toRegex(), "\$0 ")
                // The lookahead skips a four-digit block that ends the text, so "12345678" becomes
                // "1234 5678" with no trailing space, and "123456789" becomes "1234 5678 9". An
                // empty field shows the masked placeholder.
                tvBankid.setText(if (formattedText.isEmpty()) "XXXX XXXX XXXX XXXX" else formattedText)
            }
        })

        btnCode.setOnClickListener {
            val cardNo = editBankcard.text.toString()
            val phone = editPhone.text.toString()
            // Both fields are required here, even though only the phone number goes into the SMS
            // request body.
            if (cardNo.isEmpty()) {
                ToastUtils.showShort("请输入银行卡卡号")
                return@setOnClickListener
            }
            if (phone.isEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            val map: MutableMap<String, Any> = hashMapOf()
            //发送验证码
            map["phone"] = phone
            val codeCallBack = object : CallBack() {
                override fun onResult(bean: Any?) {
                    ToastUtils.showShort("验证码发送成功")
                }
            }
            // onStart shows the loader before the request. onCompletion sits upstream of catch, so
            // it dismisses the loader on both success and error. catch then reports the error and
            // calls onFailed, so collect only receives a successful response.
            lifecycleScope.launch {
                RxHttp.postJson("flying/public/sendsms")
                    .addAll(map)
                    .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                    .toFlow()
                    .onStart {
                        showLoading()
                        codeCallBack.onStart()
                    }
                    .onCompletion {
                        dismissLoadings()
                    }
                    .catch {
                        it.show()
                        codeCallBack.onFailed()
                    }
                    .collect { codeCallBack.onResult(it) }
            }
        }
        tvChaCard.setOnClickListener {
            startActivity(SupportedBanksActivity::class.java)
        }

        tvSubmit.setOnClickListener {
            val name = editBankname.text.toString()
            val cardNo = editBankcard.text.toString()
            val phone = editPhone.text.toString()
            if (cardNo.isEmpty()) {
                ToastUtils.showShort("请输入银行卡卡号")
                return@setOnClickListener
            }
            if (phone.isEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            val map: MutableMap<String, Any> = hashMapOf()
            map["bankcard"] = cardNo
            map["phone"] = phone
            // The bindcardpre response string is kept as the ciphertext for the bind step; a null
            // response opens no dialog.
            val preCallBack = object : CallBack() {
                override fun onResult(bean: Any?) {
                    if (bean != null) {
                        XPopup.Builder(this@NewCardActivity).asCustom(
                            //提交短信验证码
                            BindBankSMSDialog(this@NewCardActivity, {
                                // Clearing the shared map drops bankcard and phone, so the bind
                                // request carries only smsCode and ciphertext.
                                map.clear()
                                map["smsCode"] = it
                                // A non-String response is sent as an empty ciphertext instead of
                                // throwing a ClassCastException.
                                map["ciphertext"] = bean as? String ?: ""
                                val bindCallBack = object : CallBack() {
                                    override fun onResult(bean: Any?) {
                                        if (bean != null) {
                                            // The "addBankList" channel gets "addbank" before the
                                            // screen closes, so any observer learns that a card
                                            // was bound.
                                            LiveEventBus.get<String>("addBankList").post("addbank")
                                            ToastUtils.showShort("绑卡成功")
                                            finishAfterTransition()
                                        }
                                    }
                                }
                                lifecycleScope.launch {
                                    RxHttp.postJson("flying/hnapay/bindcard")
                                        .addAll(map)
                                        .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                                        .toFlow()
                                        .onStart {
                                            showLoading()
                                            bindCallBack.onStart()
                                        }
                                        .onCompletion {
                                            dismissLoadings()
                                        }
                                        .catch {
                                            it.show()
                                            bindCallBack.onFailed()
                                        }
                                        .collect { bindCallBack.onResult(it) }
                                }
                            }, {
                                // The dialog's second callback re-runs the submit handler. That
                                // repeats validation and the bindcardpre request and, on a
                                // non-null result, opens a new dialog with a fresh ciphertext.
                                tvSubmit.performClick()
                            })
                        ).show()
                    }
                }
            }
            // When this request starts, the map still holds bankcard and phone; it is cleared only
            // later, inside the dialog's code callback.
            lifecycleScope.launch {
                RxHttp.postJson("flying/hnapay/bindcardpre")
                    .addAll(map)
                    .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                    .toFlow()
                    .onStart {
                        showLoading()
                        preCallBack.onStart()
                    }
                    .onCompletion {
                        dismissLoadings()
                    }
                    .catch {
                        it.show()
                        preCallBack.onFailed()
                    }
                    .collect { preCallBack.onResult(it) }
            }
        }
    }
}
