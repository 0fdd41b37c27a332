/*
 * Splash screen that waits one second, then sends the app-config request and routes the user. With
 * no stored user_id it opens the login screen. Otherwise it fetches the account, signs in to
 * Tencent IM with the returned signature, saves the account and opens MainActivity. Every path
 * that routes the user also finishes this screen, and any failure falls back to the login screen.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.apps.IMApplication
import com.lanlabex.cc.apps.im.databinding.WelcomeActivityBinding
import com.lanlabex.cc.apps.im.entitys.AccountBean
import com.lanlabex.cc.apps.im.entitys.AppconfigBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.getErrorCode
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.utils.AppConstants
import com.lanlabex.cc.apps.im.utils.SpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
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

class WelcomeActivity : BaseActivity() {

    private lateinit var binding: WelcomeActivityBinding

    /**
     * binding must be assigned before the delayed task runs, because the task is posted on
     * binding.root's handler and so runs on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WelcomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this).transparentBar().init()

        binding.root.postDelayed({
            // Nothing is routed once the user has left the welcome screen.
            if (isFinishing) return@postDelayed
            // The config request starts before the user_id check, so it is sent on both the login
            // and the main path. It is not awaited, and it outlives this screen, which finishes
            // right after routing.
            reqAppconfig()
            //本地存储为空，跳转登录页面
            if (StringUtils.isEmpty(SpHelper.decodeString("user_id"))) {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
                return@postDelayed
            }
            //获取腾讯账户，腾讯云登录
            lifecycleScope.launch {
                // Sends an empty JSON POST and unwraps the response into an AccountBean. The flow
                // then emits that single bean or fails into catch.
                RxHttp.postJson("flying/auth/info")
                    .toAwait(wrapResponseParser<AccountBean>(typeOf<AccountBean>().javaType))
                    .toFlow()
                    .onStart {
                    }
                    .onCompletion {
                    }
                    .catch {
                        // On a failed request the error is shown and the login screen opens (on a
                        // 505, logout has already opened it).
                        show(it)
                        if (it.getErrorCode() != 505) startLogin()
                    }
                    .collect {
                        //没有im账户，跳转登录页面
                        if (it.imUserSig.isNullOrEmpty()) {
                            startLogin()
                            return@collect
                        }
                        // The IM login uses IMApplication.instance as the context when it is
                        // non-null, and the Activity's application otherwise.
                        TUILogin.login(
                            IMApplication.instance ?: application,
                            AppConstants.TMSDKConstant.sdkAppID,
                            it.accountId,
                            it.imUserSig,
                            object : TUICallback() {
                                // user_id and accountJson are written only after the IM login
                                // succeeds. A null accountId is stored as an empty string, which
                                // makes the next launch take the login branch.
                                override fun onSuccess() {
                                    SpHelper.encode("user_id", it.accountId ?: "")
                                    SpHelper.encodeParcelable("accountJson", it)
                                    showMainActivityAndFinish()
                                }

                                // The callback hops to the UI thread before starting an activity.
                                override fun onError(errorCode: Int, errorMessage: String?) {
                                    runOnUiThread { startLogin() }
                                }

                            },
                        )
                    }
            }
        }, 1000)

    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has the activities above
     * it cleared and receives this intent instead of a new instance being created.
     */
    fun showMainActivityAndFinish() {
        val intent = Intent().apply {
            setClass(this@WelcomeActivity, MainActivity::class.java)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Opens the login screen with a plain intent and no flags, then finishes this screen.
     */
    fun startLogin() {
        val intent = Intent().apply {
            setClass(this@WelcomeActivity, LoginActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    /**
     * 请求App配置
     */
    private fun reqAppconfig() {
        // Only a non-null AppconfigBean is persisted, under "appconfig". onStart and onFailed keep
        // the CallBack base behaviour.
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                val bean = bean as AppconfigBean?
                bean?.apply {
                    SpHelper.encodeParcelable("appconfig", this)
                }
            }

        }
        // With isShowLoading set to false, the onStart and onCompletion steps skip the loading
        // dialog. A null params puts an empty map into the request body.
        val isShowLoading: Boolean? = false
        val params: Map<String, Any>? = null
        // GlobalScope is used here rather than lifecycleScope, with the flow collected on the main
        // dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            RxHttp.postJson("flying/public/appconfig")
                .addAll(params ?: HashMap<String, Any>())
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
                    // On failure the error is shown and onFailed is called. Nothing is written, so
                    // any earlier "appconfig" value stays in storage.
                    show(it)
                    callBack.onFailed()
                }
                .collect {
                    callBack.onResult(it)
                }
        }
    }
}
