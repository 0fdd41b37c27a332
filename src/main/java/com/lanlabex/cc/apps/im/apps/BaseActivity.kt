/*
 * Gives every screen one base activity that keeps a single loading popup, hides the soft keyboard
 * on outside taps, on finish and before launching for a result, and hands key events to resumed
 * fragments first. Results come back through callbacks stored in a sparse array under random
 * request codes and removed once delivered. The `sendPost` variants post JSON through RxHttp
 * inside `lifecycleScope`, wrapping each call in loading, failure and result hooks on a
 * `CallBack`.
 */
package com.lanlabex.cc.apps.im.apps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lxj.xpopup.core.BasePopupView
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.other.action.ActivityAction
import com.lanlabex.cc.apps.im.other.action.BundleAction
import com.lanlabex.cc.apps.im.utils.DialogHelper
import java.util.Random
import kotlin.math.pow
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
 * 项目中的 BaseActivity
 */
open class BaseActivity : AppCompatActivity(), KeyboardAction,
    ActivityAction, BundleAction {

    // 加载弹窗
    private var dialog: BasePopupView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化软键盘相关逻辑
        initSoftKeyboard()
    }

    /*****************Loading dialog 相关逻辑**********************/
    fun showLoading(title: String = "加载中") {
        // Only the latest popup is tracked, so one still showing is closed first: a request started
        // from another's result (sign-in, then the record) would otherwise leave it open for good.
        dialog?.dismiss()
        // The stored popup is the one later closed by `dismissLoadings` or cleared in `onDestroy`.
        dialog = DialogHelper.showLoadingDialog(this, title)
    }

    /**
     * Closes the popup but keeps the reference, so a later `showLoading` dismisses it again before
     * replacing it.
     */
    fun dismissLoadings() {
        dialog?.let {
            it.smartDismiss()
        }

    }

    /**
     * Open so subclasses can choose which view receives the tap that hides the keyboard; a null
     * result skips the listener.
     */
    open val contentView: ViewGroup?
        get() = findViewById(android.R.id.content)


    protected open fun initSoftKeyboard() {
        contentView?.let {
            // 点击外部隐藏软键盘
            it.setOnClickListener {
                // 隐藏软键盘
                hideKeyboard(currentFocus)
            }
        }
    }

    /**
     * Runs after `super.finish()`, while `currentFocus` still refers to the focused view.
     */
    override fun finish() {
        super.finish()

        // 隐藏软键盘
        hideKeyboard(currentFocus)
    }

    /**
     * Only drops the reference; it does not dismiss a popup that is still showing.
     */
    override fun onDestroy() {
        dialog = null
        super.onDestroy()
    }


    /**
     * The title bar's left button routes to `onBackPressed`, so it behaves like the system back
     * key.
     */
    fun setTitleBar(mTitleBar: TitleBar?) {
       ImmersionBar.with(this).titleBar(mTitleBar).statusBarDarkFont(true, 0.2f).init()
        mTitleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                onBackPressed()
            }
        })

    }


    /**
     * Because `onNewIntent` calls `setIntent`, this returns the extras of the latest intent, not
     * the first one.
     */
    override fun getBundle(): Bundle? {
        return intent.extras
    }

    override fun getContext(): Context {
        return this
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * [ActivityAction]
     */
    override fun startActivity(intent: Intent) {
        // The qualified `super` call sends the launch to the `AppCompatActivity` implementation.
        super<AppCompatActivity>.startActivity(intent)
    }

    /**
     * 先交给处于前台的 [BaseFragment] 处理按键事件
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only fragments that are `BaseFragment` and currently RESUMED are asked, in manager
        // order; the first that returns true consumes the event and the activity never sees it.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment<*>) {
                if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED && fragment.dispatchKeyEvent(event)) {
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * [startActivityForResult]
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // 隐藏软键盘
        hideKeyboard(currentFocus)
        super.startActivityForResult(intent, requestCode, options)
    }

    /**
     * 带返回处理回调的 [startActivityForResult]
     */
    open fun startActivityForResult(clazz: Class<out Activity?>, callback: OnActivityCallback?) {
        // Both shorter overloads funnel into the three-argument version, which assigns the request
        // code.
        startActivityForResult(Intent(this, clazz), null, callback)
    }

    open fun startActivityForResult(intent: Intent, callback: OnActivityCallback?) {
        startActivityForResult(intent, null, callback)
    }

    /**
     * `nextInt(65536)` yields a code from 0 to 65535, within the 16-bit range that request codes
     * from a FragmentActivity must fit.
     */
    open fun startActivityForResult(intent: Intent, options: Bundle?,
                                    callback: OnActivityCallback?) {
        // 随机生成请求码，范围在 2 的 16 次幂以内
        val requestCode = Random().nextInt(2.0.pow(16.toDouble()).toInt())
        // 添加到回调集合中
        activityCallbacks.put(requestCode, callback)
        // 跳转到目标Activity
        startActivityForResult(intent, requestCode, options)
    }

    /**
     * [OnActivityCallback]
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 查找相关的 Activity 回调
        val callback: OnActivityCallback? = activityCallbacks[requestCode]
        // A callback is used once: it is removed right after it runs. Codes with no callback, or
        // one stored as null, go to the default handling.
        if (callback != null) {
            callback.onActivityResult(resultCode, data)
            activityCallbacks.remove(requestCode)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * [Activity] 结果回调接口
     */
    interface OnActivityCallback {
        /**
         * 结果回调
         *
         * @param resultCode 结果码，通过结果码判断是否成功
         * @param data       数据
         */
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    /**
     * [Activity] 结果回调集合
     */
    private val activityCallbacks: SparseArray<OnActivityCallback?> by lazy {
        // Created on first use with capacity 1.
        SparseArray(1)
    }


    /**
     * [rxhttp] 网络请求实现
     */
    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T> sendPost(url: String,
                                    callBack: CallBack) {
        // No loading popup, and the body is always an empty map; `lifecycleScope` cancels the
        // request when the activity is destroyed.
        lifecycleScope.launch {
            RxHttp.postJson(url).addAll(HashMap<String, Any>())
                .toAwait(wrapResponseParser<T>(typeOf<T>().javaType))
                .toFlow()
                .onStart { callBack.onStart() }
                .catch {
                    // Placed after `onStart`, so `catch` handles errors from the request and from
                    // `callBack.onStart`, but not from `callBack.onResult`, which runs downstream
                    // in `collect`.
                    it.show()
                    callBack.onFailed()
                }
                .collect {
                    callBack.onResult(it)
                }
        }
    }

    /**
     * [rxhttp] 网络请求实现
     */

    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T> sendPost(url: String,
                                    params : Map<String, Any>? ,
                                    callBack: CallBack) {
        lifecycleScope.launch {
            // A null `params` is posted as an empty JSON object.
            RxHttp.postJson(url).addAll(params?:HashMap<String, Any>())
                .toAwait(wrapResponseParser<T>(typeOf<T>().javaType))
                .toFlow()
                .onStart {
                    // The popup is shown before `callBack.onStart` so the callback runs with it
                    // already visible.
                    showLoading()
                    callBack.onStart()
                }
                .onCompletion { dismissLoadings() }
                .catch {
                    it.show()
                    callBack.onFailed()
                }
                .collect {
                    callBack.onResult(it)
                }
        }
    }


    /**
     * [rxhttp] 网络请求实现
     */

    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T> sendPost(url: String,
                                    params : Map<String, Any>? ,
                                    isShowLoading:Boolean? = true,
                                    callBack: CallBack) {
        lifecycleScope.launch {
            RxHttp.postJson(url).addAll(params?:HashMap<String, Any>())
                .toAwait(wrapResponseParser<T>(typeOf<T>().javaType))
                .toFlow()
                .onStart {
                    // A null `isShowLoading` counts as true here; only an explicit false
                    // suppresses both showing and dismissing the popup.
                    if (isShowLoading != false) showLoading()
                    callBack.onStart()
                }
                .onCompletion {  if (isShowLoading != false) dismissLoadings() }
                .catch {
                    it.show()
                    callBack.onFailed()
                }
                .collect {
                    // The converted flow emits one parsed `T`, so `onResult` runs at most once per
                    // call.
                    callBack.onResult(it)
                }
        }
    }

}
