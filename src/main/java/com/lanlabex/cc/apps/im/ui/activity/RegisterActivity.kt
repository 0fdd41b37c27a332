/*
 * Runs the sign-up screen: it builds the view, wires the buttons, and fetches an image captcha as
 * soon as the screen opens. The captcha reply stores captchaId, and the register request later
 * sends that id together with the code the user typed from the image. All three requests follow
 * the same flow pattern: a loading dialog on start, dismissal on completion, and errors passed to
 * show. A successful registration closes the screen.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.RegisterActivityBinding
import com.lanlabex.cc.apps.im.entitys.CaptchaBean
import com.lanlabex.cc.apps.im.entitys.RegisterBean
import com.lanlabex.cc.apps.im.https.show
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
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

class RegisterActivity : BaseActivity() {

    /**
     * Set in onCreate before any listener or request callback reads it, so every later access
     * finds it initialised.
     */
    lateinit var viewBinding: RegisterActivityBinding

    private var isYan = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RegisterActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Needs the inflated binding, so it runs after setContentView.
        ImmersionBar.with(this)
            .titleBar(viewBinding.reRegist)
            .statusBarDarkFont(true, 0.2f)
            .init()

        initView()
        // Loading the captcha on open means captchaId is normally set before the user can press
        // register.
        requestImg()
    }

    private fun initView() {

        viewBinding.tvYzm.setOnClickListener {
            //发送验证码
            val editPhone = viewBinding.editPhone.text.toString()
            // Only emptiness is checked here, so any non-empty text, even spaces, is sent as the
            // phone number.
            if (editPhone.isEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            requestSendsms(editPhone)
        }

        // Each refresh fetches a new image and overwrites captchaId, so the user must type the
        // code from the newest image.
        viewBinding.tvReYzm.setOnClickListener {
            //刷新验证码
            requestImg()
        }

        // This and the icon below both close the screen the same way, with finishAfterTransition.
        viewBinding.tvLog.setOnClickListener {
            finishAfterTransition()
        }

        viewBinding.imgFinds.setOnClickListener {
            finishAfterTransition()
        }

        viewBinding.tvRegister.setOnClickListener {
            //注册
            val editNickname = viewBinding.editNickname.text.toString()
            val editPhone = viewBinding.editPhone.text.toString()
            val editLoginPassword = viewBinding.editLoginPassword.text.toString()
            val editYzm = viewBinding.editYzm.text.toString()
            val captchaCode = viewBinding.editCaptchaCode.text.toString()

            //昵称、手机号码、登录密码、验证码、图形验证码，
            if (editNickname.isEmpty()) {
                ToastUtils.showShort("输入昵称")
                return@setOnClickListener
            }
            if (editPhone.isEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            if (editLoginPassword.isEmpty()) {
                ToastUtils.showShort("输入密码")
                return@setOnClickListener
            }
            if (editYzm.isEmpty()) {
                ToastUtils.showShort("输入验证码")
                return@setOnClickListener
            }
            if (captchaCode.isEmpty()) {
                ToastUtils.showShort("输入图形验证码")
                return@setOnClickListener
            }

            requestRegister(captchaCode, editPhone, editNickname, editYzm, editLoginPassword)
        }
    }


    /**
     * Stays null until the first captcha reply arrives, then is replaced on every refresh.
     */
    var captchaId: String? = null

    //获取验证码
    @OptIn(ExperimentalStdlibApi::class)
    private fun requestImg() {
        // lifecycleScope cancels the request if the activity is destroyed before the reply
        // arrives.
        lifecycleScope.launch {
            RxHttp.postForm("flying/public/captcha")
                .toAwait(wrapResponseParser<CaptchaBean>(typeOf<CaptchaBean>().javaType))
                .toFlow()
                .onStart {
                    //请求开始, 显示一个dialog
                    showLoading()
                }.onCompletion {
                    //请求结束,关闭dialog
                    dismissLoadings()
                }.catch {
                    //请求出错,吐司错误信息
                    show(it)
                }.collect {
                    // The reply may be null, so each field is read through safe calls.
                    captchaId = it?.captchaId
                    // Keeps the text after the first comma, e.g. "head,payload" gives "payload",
                    // and only that part is Base64-decoded.
                    val imageBase64 = it?.imageBase64?.split(",")?.get(1)
                    val bytes = Base64.decode(imageBase64, Base64.DEFAULT)
                    val bitmap: Bitmap =
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    viewBinding.imgTyzm.setImageBitmap(bitmap)
                }
        }
    }


    //获取验证码
    @OptIn(ExperimentalStdlibApi::class)
    private fun requestSendsms(phone: String) {
        // The request body holds only the phone number.
        val map: HashMap<String, Any> = HashMap()
        map["phone"] = phone

        lifecycleScope.launch {
            RxHttp.postJson("flying/public/sendsms")
                .addAll(map)
                .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                .toFlow()
                .onStart {
                    //请求开始, 显示一个dialog
                    showLoading()
                }.onCompletion {
                    //请求结束,关闭dialog
                    dismissLoadings()
                }.catch {
                    //请求出错,吐司错误信息
                    show(it)
                }.collect {
                    // The returned String is not used; reaching collect only signals success.
                    ToastUtils.showShort("验证码发送成功")
                }
        }
    }

    //注册
    @OptIn(ExperimentalStdlibApi::class)
    private fun requestRegister(
        captchaCode: String,
        phone: String,
        nickname: String,
        smsCode: String,
        loginPassword: String
    ) {

        val map: HashMap<String, Any> = HashMap()
        // Falls back to an empty id if no captcha reply has been stored.
        map["captchaId"] = captchaId.orEmpty()
        map["captchaCode"] = captchaCode
        map["phone"] = phone
        map["smsCode"] = smsCode
        map["loginPassword"] = loginPassword
        map["nickname"] = nickname
        // Device id and manufacturer are added by the app and are never typed by the user.
        map["deviceId"] = DeviceUtils.getUniqueDeviceId()
        map["deviceName"] = DeviceUtils.getManufacturer()

        // onCompletion runs on both success and failure, so the dialog always closes, and catch
        // below turns any upstream error into a message.
        lifecycleScope.launch {
            RxHttp.postJson("flying/auth/register")
                .addAll(map)
                .toAwait(wrapResponseParser<RegisterBean>(typeOf<RegisterBean>().javaType))
                .toFlow()
                .onStart {
                    //请求开始, 显示一个dialog
                    showLoading()
                }.onCompletion {
                    //请求结束,关闭dialog
                    dismissLoadings()
                }.catch {
                    //请求出错,吐司错误信息
                    show(it)
                }.collect {
                    ToastUtils.showShort("注册成功")
                    // The returned RegisterBean is not read; the screen just closes.
                    finish()
                }
        }
    }
}
