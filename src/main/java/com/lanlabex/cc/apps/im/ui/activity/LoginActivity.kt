/*
 * Shows the login screen, where a phone user signs in with either an SMS code or a password, and
 * both modes also need an image captcha. On creation it loads a captcha image and the app config,
 * then wires the click listeners. The two modes are switched by changing hints and visibility,
 * together with the loginType and pwdLogin fields. Submitting posts the form to the login endpoint
 * and stores the returned token, then logs into the Tencent IM SDK. Only when the IM login
 * succeeds does it save the account, merge its id into a stored id set and open MainActivity.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputType
import android.util.Base64
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.apps.IMApplication
import com.lanlabex.cc.apps.im.databinding.LoginActivityBinding
import com.lanlabex.cc.apps.im.entitys.AppconfigBean
import com.lanlabex.cc.apps.im.entitys.CaptchaBean
import com.lanlabex.cc.apps.im.entitys.RegisterBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.getErrorCode
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.other.ActivityManager
import com.lanlabex.cc.apps.im.utils.AppConstants
import com.lanlabex.cc.apps.im.utils.SpHelper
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

class LoginActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView runs, so every listener and coroutine below can rely on
     * it being set.
     */
    lateinit var viewBinding: LoginActivityBinding;
    /**
     * Decides which empty-field check applies on submit and whether reLogin treats editPwd as a
     * password or as an SMS code. The two mode-switch listeners keep it in step with loginType.
     */
    private var pwdLogin = false;
    private var loginType = "sms" //登录类型 sms短信登录 pass密码登录
    /**
     * Replaced by each successful requestImg, so a login always sends the id of the most recently
     * loaded image. It stays null until the first captcha arrives.
     */
    var captchaId: String? = null //验证码id
    /**
     * Computed once on first access. When true, it hides the agreement, appeal and register
     * entries, and a successful login replaces the running MainActivity instead of just stacking a
     * new one.
     */
    val isAddAccount: Boolean by lazy { getBoolean("isAddAccount") } //是否为添加账号

    private var logingType = 1 //登录类型 1：手机号登录 2：密码登录

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        ImmersionBar.with(this).also {
            it.titleBar(viewBinding.titleBars).statusBarDarkFont(true, 0.2F).init()
        }
        initView()
    }

    private fun initView() {
        // Both requests launch coroutines and return at once, so the listeners below are attached
        // before either response arrives.
        requestImg()
        reqAppconfig() //获取appconfig信息
        viewBinding.apply {
            imgFinds.setOnClickListener { finishAfterTransition() }
            // Starts in SMS mode, which matches the initial values loginType = "sms" and pwdLogin
            // = false.
            setLoginType(1)
            if (isAddAccount) tvTips.text = "添加账号"
            // INVISIBLE keeps the row's space in the layout, while the register entry below uses
            // GONE and collapses.
            llXieyi.visibility = if (isAddAccount) View.INVISIBLE else View.VISIBLE
            // reqAppconfig saves its result asynchronously, so each link reads the config saved by
            // the time it is tapped.
            tvXieyi.setOnClickListener {
                val bean = SpHelper.decodeParcelable("appconfig", AppconfigBean::class.java)
                Intent(this@LoginActivity, WebActivity::class.java).apply {
                    putExtra("weburl", bean?.account_agreement_address)
                    startActivity(this)
                }
            }

            tvZhengce.setOnClickListener {
                val bean = SpHelper.decodeParcelable("appconfig", AppconfigBean::class.java)
                Intent(this@LoginActivity, WebActivity::class.java).apply {
                    putExtra("weburl", bean?.privacy_policy_address)
                    startActivity(this)
                }
            }

            tvSq.apply {
                visibility = if (!isAddAccount) View.VISIBLE else View.INVISIBLE
                setOnClickListener {
                    startActivity(AccountAppealActivity::class.java)
                }
            }

            tvRegister.apply {
                visibility = if (isAddAccount) View.GONE else View.VISIBLE
                setOnClickListener {
                    startActivity(RegisterActivity::class.java)
                }
            }
            tvReYzm.setOnClickListener {
                requestImg()
            }
            tvYzm.setOnClickListener {
                val phone = editPhone.text.toString()
                // Only emptiness is checked; the number's format is left to the server.
                if (phone.isEmpty()) {
                    ToastUtils.showShort("请输入手机号")
                } else {
                    requestSendsms(phone)
                }
            }
            // editPwd holds either the password or the SMS code, so switching modes clears it.
            // This mode also masks the input.
            tvLoginPwd.setOnClickListener {
                setLoginType(2)
                loginType = "pass"
                pwdLogin = true
                editPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                editPwd.setText("")
            }
            tvYzmLog.setOnClickListener {
                setLoginType(1)
                loginType = "sms"
                pwdLogin = false
                editPwd.setText("")
                editPwd.inputType = InputType.TYPE_CLASS_TEXT
            }
            tvLogin.setOnClickListener {
                // Blocks emulators only in release builds; debug builds running on an emulator go
                // on to the checks.
                if (DeviceUtils.isEmulator() && !AppUtils.isAppDebug()) {
                    ToastUtils.showShort("模拟器不能登录,请使用手机")
                } else {
                    val phone = editPhone.text.toString()   //手机号
                    val pwd = editPwd.text.toString()  //密码
                    // Reads the same field as pwd, so pwd and yzm always hold the same text;
                    // pwdLogin decides which meaning counts.
                    val yzm = editPwd.text.toString()  //验证码
                    val yzmImg = editCaptchaCode.text.toString()  //图形验证码
                    // Checks run in order and only the first failure is toasted. The image captcha
                    // is required in both modes.
                    if (phone.isEmpty()) {
                        ToastUtils.showShort("请输入手机号")
                    } else if (pwdLogin && pwd.isEmpty()) {
                        ToastUtils.showShort("请输入密码")
                    } else if (!pwdLogin && yzm.isEmpty()) {
                        ToastUtils.showShort("请输入验证码")
                    } else if (yzmImg.isEmpty()) {
                        ToastUtils.showShort("输入图形验证码")
                    } else {
                        reLogin(phone, pwd, yzm, yzmImg)
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun reLogin(phone: String, pwd: String?, yzm: String?, yzmImg: String?) {
        // Both modes send their secret under the key "password", and the server can tell them
        // apart by loginType.
        val map = hashMapOf<String, Any?>()
        map["phone"] = phone
        map["loginType"] = loginType
        if (pwdLogin && pwd != null) {
            map["password"] = pwd
        }
        if (!pwdLogin && yzm != null) {
            map["password"] = yzm
        }
        // Sends an empty id if no captcha has loaded yet.
        map["captchaId"] = captchaId ?: ""
        map["captchaCode"] = yzmImg
        map["deviceId"] = DeviceUtils.getUniqueDeviceId()
        map["deviceName"] = DeviceUtils.getManufacturer()


        // lifecycleScope cancels the request if the activity is destroyed.
        lifecycleScope.launch {
            RxHttp.postJson("flying/auth/login")
                .addAll(map)
                .toAwait(wrapResponseParser<RegisterBean>(typeOf<RegisterBean>().javaType))
                .toFlow()
                .onStart {
                    showLoading()
                }
                .onCompletion {
                    // onCompletion runs after success, failure or cancellation, so the loading
                    // dialog is dismissed in every case.
                    dismissLoadings()
                }
                .catch {
                    show(it)
                    // A 555 error code clicks the SMS-mode switch, which also clears editPwd.
                    if (it.getErrorCode() == 555) {
                        viewBinding.tvYzmLog.performClick()
                    }
                }
                .collect {
                    // Saved before the IM login, so the token remains stored even if the IM login
                    // later fails.
                    SpHelper.encode("user_token", it.token ?: "")
                    // With a null or empty imUserSig nothing further happens: no toast and no
                    // navigation.
                    if (!it.account.imUserSig.isNullOrEmpty()) {
                        TUILogin.login(
                            IMApplication.instance ?: application,
                            AppConstants.TMSDKConstant.sdkAppID,
                            it.account.accountId,
                            it.account.imUserSig,
                            object : TUICallback() {
                                override fun onSuccess() {
                                    // Here `it` still refers to the RegisterBean from collect,
                                    // because onSuccess takes no parameter.
                                    SpHelper.encode("user_id", it.account.accountId ?: "")
                                    SpHelper.encodeParcelable("accountJson", it.account)
                                    var oldAccountId = SpHelper.decodeStringSet("autoaccretion_userId")

                                    // The current id goes in first, then the old ids except the
                                    // current one, so it appears once and first in this set. For
                                    // example, old ids {A, B} and a login as B give {B, A}.
                                    val newAccountId = mutableSetOf<String>().apply {
                                        add(it.account.accountId ?: "")
                                    }
                                    // The whole login response is stored as JSON, as a one-element
                                    // set under the account's own id.
                                    SpHelper.encodeSet(it.account.accountId, mutableSetOf<String>().apply {
                                        add(GsonUtils.toJson(it))
                                    })

                                    oldAccountId?.forEach { id ->
                                        if (id != it.account.accountId) {
                                            newAccountId.add(id)
                                        }
                                    }
                                    SpHelper.encodeSet("autoaccretion_userId", newAccountId)
                                    ToastUtils.showShort("登录成功")
                                    // In add-account mode the existing MainActivity and this
                                    // screen are closed before a fresh MainActivity starts.
                                    // Otherwise this screen stays beneath the new one.
                                    if (isAddAccount) {
                                        ActivityManager.getInstance().finishActivity(MainActivity::class.java)
                                        finishAfterTransition()
                                    }
                                    startActivity(MainActivity::class.java)
                                }

                                override fun onError(errorCode: Int, errorMessage: String?) {
                                    // The toast is posted to the UI thread because the callback's
                                    // thread is not assumed.
                                    runOnUiThread {
                                        ToastUtil.toastLongMessage(getString(R.string.failed_login_tip) + ", errCode = $errorCode, errInfo = $errorMessage")
                                    }
                                }
                            }
                        )
                    }

                }

        }
    }


    @OptIn(ExperimentalStdlibApi::class)
    private fun requestSendsms(phone: String) {
        val map = hashMapOf<String, Any?>()
        map["phone"] = phone
        lifecycleScope.launch {
            // Same pipeline as reLogin, but the returned string is ignored and only success is
            // reported.
            RxHttp.postJson("flying/public/sendsms")
                .addAll(map)
                .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                .toFlow()
                .onStart {
                    showLoading()
                }
                .onCompletion {
                    dismissLoadings()
                }
                .catch {
                    show(it)
                }
                .collect {
                    ToastUtils.showShort("验证码发送成功")
                }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun requestImg() {
        lifecycleScope.launch {
            // Form post with no parameters; each call fetches a new image and id.
            RxHttp.postForm("flying/public/captcha")
                .toAwait(wrapResponseParser<CaptchaBean>(typeOf<CaptchaBean>().javaType))
                .toFlow()
                .onStart {
                    showLoading()
                }
                .onCompletion {
                    dismissLoadings()
                }
                .catch {
                    show(it)
                }
                .collect {
                    captchaId = it.captchaId
                    // Expects a data-URI style string and decodes the part after the first comma.
                    // For example, "data:image/png;base64,AAAA" yields the payload "AAAA".
                    val bytes = Base64.decode(it.imageBase64?.split(",")?.get(1), Base64.DEFAULT)
                    viewBinding.imgTyzm.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                }
        }
    }


    /**
     * 1 selects SMS mode, showing the send-code and switch-to-password buttons. Any other value
     * selects password mode, showing only the switch-back button.
     */
    private fun setLoginType(type: Int) {
        if (type == 1) {
            viewBinding.tvLoginPwd.visibility = View.VISIBLE
            viewBinding.tvYzm.visibility = View.VISIBLE
            viewBinding.tvYzmLog.visibility = View.GONE
            viewBinding.editPhone.hint = "手机号"
            viewBinding.editPwd.hint = "验证码"
        } else {
            viewBinding.editPhone.hint = "账号"
            viewBinding.editPwd.hint = "密码"
            viewBinding.tvYzm.visibility = View.GONE
            viewBinding.tvLoginPwd.visibility = View.GONE
            viewBinding.tvYzmLog.visibility = View.VISIBLE
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun reqAppconfig() {
        // Only onResult is overridden. It stores the config under "appconfig", which the agreement
        // and policy links read when tapped.
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    val config = bean as AppconfigBean
                    SpHelper.encodeParcelable("appconfig", config)
                }
            }
        }
        val params: Map<String, Any?>? = null
        // Fixed to false, so this request never shows or dismisses the loading dialog. Null params
        // become an empty body map.
        val isShowLoading: Boolean? = false
        lifecycleScope.launch {
            RxHttp.postJson("flying/public/appconfig")
                .addAll(params ?: HashMap<String, Any?>())
                .toAwait(wrapResponseParser<AppconfigBean>(typeOf<AppconfigBean>().javaType))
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
                }
                .catch {
                    show(it)
                    callBack.onFailed()
                }
                .collect {
                    // The parsed AppconfigBean is handed to the callback, which casts it back
                    // after its null check.
                    callBack.onResult(it)
                }
        }
    }


}
