/*
 * Runs the account cancellation screen, which takes a typed reason and posts it as JSON to the
 * destroy endpoint. A coroutine drives the request as a flow: onStart shows a loading view, catch
 * reports errors, and the collected result reaches the CallBack. On success, the current account
 * id is dropped from a saved id set and from its own stored value, and then the app logs out.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.apps.IMApplication
import com.lanlabex.cc.apps.im.databinding.CancellationActivityBinding
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.lanlabex.cc.apps.im.utils.SpHelper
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

class CancellationAccountActivity : BaseActivity() {


    private lateinit var viewBinding: CancellationActivityBinding

    /**
     * Read once when the activity is constructed. It may be null, so every use goes through a safe
     * call.
     */
    val savedAccountIds = SpHelper.decodeStringSet("autoaccretion_userId")

    /**
     * Working copy of the saved ids. After a successful cancellation, this copy is written back
     * under the same key.
     */
    val keptAccountIds = mutableSetOf<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CancellationActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)

        initView()
    }


    @OptIn(ExperimentalStdlibApi::class)
    private fun initView(){
        // Fills the copy before any click can reach onResult.
        savedAccountIds?.forEach { keptAccountIds.add(it) }
        viewBinding.tvSubmit.setOnClickListener {
            val reason = viewBinding.editReason.text.toString()
            // An empty reason only shows a toast and sends no request.
            if (reason.isEmpty()){
                ToastUtils.showShort("请输入注销原因")
            }else{
                val isShowLoading = true
                val map = HashMap<String, String>()
                map["reason"] = reason

                val callBack = object : CallBack(){
                    override fun onResult(bean: Any?) {
                        SpHelper.removeValueForKey(AppsUtils.accountId())
                        //注销存储用户id数组中的对应id
                        savedAccountIds?.forEach {
                            // Only entries equal to the current account id are removed. If that id
                            // is absent, the set is saved unchanged.
                            if (it == AppsUtils.accountId()){
                                keptAccountIds.remove(it)
                            }
                        }
                        //遍历保存新的自动加好友的数组数据
                        SpHelper.encodeSet("autoaccretion_userId",keptAccountIds)
                        //弹出成功吐司，退出登录
                        ToastUtils.showShort("注销成功!")
                        // Runs after the updated set has been stored.
                        IMApplication.instance?.logout()
                    }
                }

                // Tied to lifecycleScope, so the request is cancelled when the activity is
                // destroyed.
                lifecycleScope.launch {
                    RxHttp.postJson("flying/account/destroy")
                        .addAll(map)
                        .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                        .toFlow()
                        .onStart {
                            if (isShowLoading) showLoading()
                            callBack.onStart()
                        }
                        .onCompletion {
                            // onCompletion runs after success, error or cancellation, so the
                            // loading view is dismissed in each case.
                            if (isShowLoading) dismissLoadings()
                        }
                        .catch {
                            // On error, onResult never runs, and the stored ids stay untouched.
                            it.show()
                            callBack.onFailed()
                        }
                        .collect { callBack.onResult(it) }
                }
            }


        }
    }

}
