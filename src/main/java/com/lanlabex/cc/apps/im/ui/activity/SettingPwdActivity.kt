/*
 * Drives a screen where the user resets or changes a password after confirming with an SMS code.
 * settingType is read once and picks the subtitle, the request's type value and whether the phone
 * field is prefilled and locked. The code button posts a phone number to the SMS endpoint, and the
 * submit button checks the fields in order and then posts them to the update endpoint. Both
 * requests run as flows in lifecycleScope: a loading dialog is shown on start and dismissed on
 * completion, and errors go to show.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import android.text.InputFilter
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.SettingPwdActivityBinding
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
 * 密码设置界面
 */
@OptIn(ExperimentalStdlibApi::class)
class SettingPwdActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView runs, so it is only read after inflation.
     */
    private lateinit var viewBinding: SettingPwdActivityBinding
    /**
     * Lazy, so getInt only runs on first read, which happens inside initView.
     */
    private val settingType by lazy { getInt("settingType") }
    /**
     * Sent as the request's type field; initView sets it to "pay" or "login", and in any other
     * mode it keeps its initial value.
     */
    private var type: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and before initView touches its
        // views.
        viewBinding = SettingPwdActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Pads reRegist below the status bar and switches the status bar to dark icons.
        ImmersionBar.with(this).titleBar(viewBinding.reRegist)
            .statusBarDarkFont(true, 0.2f)
            .init()
        initView()
    }

    private fun initView() {
        if (settingType == 1) {
            viewBinding.tvSubTitle.text = "支付密码"
            viewBinding.editPhone.setText(AppsUtils.userPhone())
            viewBinding.editPhone.setEnabled(false)
            type = "pay"

            // Caps both password fields at 6 characters, in this mode only.
            val maxLengthFilter = InputFilter.LengthFilter(6)
            viewBinding.editLoginPassword.filters = arrayOf(maxLengthFilter)
            viewBinding.editLoginPassword1.filters = arrayOf(maxLengthFilter)
        } else if (settingType == 2) {
            type = "login"
            viewBinding.editPhone.setEnabled(false)
            viewBinding.editPhone.setText(AppsUtils.userPhone())
            viewBinding.tvSubTitle.text = "修改登录密码"
        } else {
            viewBinding.tvSubTitle.text = "忘记密码"
        }

        viewBinding.imgFinds.setOnClickListener {
            finish()
        }
        viewBinding.tvYzm.setOnClickListener {
            var sPhone = viewBinding.editPhone.text.toString()
            // Outside mode 3 the stored phone is used, whatever the field holds.
            if (settingType != 3) {
                sPhone = AppsUtils.userPhone()
            }
            // Only mode 3 rejects an empty phone; for example, mode 1 with an empty stored phone
            // still sends the request.
            if (sPhone.isEmpty() && settingType == 3) {
                ToastUtils.showShort("请输入手机号")
            } else {
                requestSendsms(sPhone)
            }
        }

        viewBinding.tvSubmit.setOnClickListener {
            val sPhone = viewBinding.editPhone.text.toString()
            val yzmCode = viewBinding.editYzm.text.toString()
            val loginPassword = viewBinding.editLoginPassword.text.toString()
            val loginPassword1 = viewBinding.editLoginPassword1.text.toString()
            // The checks run in this order and stop at the first failure, so each tap shows at
            // most one toast.
            if (sPhone.isEmpty() && settingType == 3) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            if (yzmCode.isEmpty()) {
                ToastUtils.showShort("请输入验证码")
                return@setOnClickListener
            }
            if (loginPassword.isEmpty() || loginPassword1.isEmpty()) {
                ToastUtils.showShort("请输入密码")
                return@setOnClickListener
            }
            if (loginPassword != loginPassword1) {
                ToastUtils.showShort("两次输入密码不正确")
                return@setOnClickListener
            }
            val hashMap = hashMapOf<String, Any>()
            hashMap["type"] = type
            hashMap["password"] = loginPassword//新密码
            hashMap["smsCode"] = yzmCode
            // In modes 1 and 2 this field was prefilled from the stored phone and disabled, so it
            // sends that number.
            hashMap["phone"] = sPhone


            lifecycleScope.launch {
                RxHttp.postJson("flying/account/updatepassword")
                    .addAll(hashMap)
                    .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                    .toFlow()
                    .onStart {
                        showLoading()
                    }.onCompletion {
                        dismissLoadings()
                    }.catch {
                        show(it)
                    }.collect {
                        // Shows the server's string, or a default message when the parsed value is
                        // null, then closes the screen.
                        ToastUtils.showShort(it ?: "修改成功")
                        finish()
                    }
            }

        }
    }

    /**
     * 发送手机验证码
     */
    private fun requestSendsms(sPhone: String) {
        val hashMap = hashMapOf<String, Any>()
        hashMap["phone"] = sPhone
        // Only onResult is overridden; onStart and onFailed keep CallBack's own behaviour.
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                ToastUtils.showShort("发送验证码成功")
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/public/sendsms")
                .addAll(hashMap)
                .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                .toFlow()
                .onStart {
                    showLoading()
                    callBack.onStart()
                }.onCompletion {
                    dismissLoadings()
                }.catch {
                    // On error, collect receives no value, so the success toast never appears.
                    show(it)
                    callBack.onFailed()
                }.collect {
                    callBack.onResult(it)
                }
        }
    }
}
