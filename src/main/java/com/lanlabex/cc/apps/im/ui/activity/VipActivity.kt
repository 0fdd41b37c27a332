/*
 * Lets the user open a membership level from five buttons, each asking for a payment password
 * through a dialog before sending the level and password to the server. `requestopenlevel` posts
 * them as JSON and turns the await into a flow that shows a loading indicator while it runs and
 * reports errors. A non-null result closes the screen. `requestleverList` follows the same flow
 * pattern for the level list.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.VipActivityBinding
import com.lanlabex.cc.apps.im.entitys.levelsListBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.utils.AppsUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class VipActivity : BaseActivity() {

    /**
     * Assigned in `onCreate` before `initView` runs; touching it earlier throws because it is
     * `lateinit`.
     */
    private lateinit var viewBinding: VipActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = VipActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Pads the title bar below the status bar and asks for dark status-bar icons.
        ImmersionBar.with(this).titleBar(viewBinding.titleBar).statusBarDarkFont(true, 0.2f).init()
        initView()
    }

    private fun initView() {
        viewBinding.titleBar.leftView.setOnClickListener {
            finish()
        }
        // Each button's tag holds the level it opens
        viewBinding.tvVips1.setOnClickListener {
            // The dialog hands the entered password to this lambda as `it`, which becomes the
            // `payPassword` field of the request.
            AppsUtils.dialogPassword(this@VipActivity){
                requestopenlevel(viewBinding.tvVips1.tag.toString(),it)
            }
        }
        viewBinding.tvVips2.setOnClickListener {
            AppsUtils.dialogPassword(this@VipActivity){
                requestopenlevel(viewBinding.tvVips2.tag.toString(),it)
            }
        }
        viewBinding.tvVips3.setOnClickListener {
            AppsUtils.dialogPassword(this@VipActivity){
                requestopenlevel(viewBinding.tvVips3.tag.toString(),it)
            }
        }
        viewBinding.tvVips4.setOnClickListener {
            AppsUtils.dialogPassword(this@VipActivity){
                requestopenlevel(viewBinding.tvVips4.tag.toString(),it)
            }
        }
        viewBinding.tvVips5.setOnClickListener {
            AppsUtils.dialogPassword(this@VipActivity){
                requestopenlevel(viewBinding.tvVips5.tag.toString(),it)
            }
        }
    }

    private fun requestleverList() {
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {

            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/account/levels")
                .addAll(HashMap<String, Any>())
                .toAwait(wrapResponseParser<List<levelsListBean>>(typeOf<List<levelsListBean>>().javaType))
                .toFlow()
                .onStart {
                    showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    dismissLoadings()
                }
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
     * Both fields go into one string map sent as the JSON body. For example, tag "3" with password
     * "123456" posts `{"level":"3","payPassword":"123456"}`.
     */
    fun requestopenlevel(level:String,payPassword:String) {
        var mMap: HashMap<String, String> = HashMap()
        mMap.put("level", level)
        mMap.put("payPassword", payPassword)
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                // Only null is checked, so any parsed Boolean, true or false, shows the success
                // toast and closes the activity.
                if (bean != null) {
                    ToastUtils.showShort("开通成功")
                    finish()
                }

            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/account/openlevel")
                .addAll(mMap)
                .toAwait(wrapResponseParser<Boolean>(typeOf<Boolean>().javaType))
                .toFlow()
                .onStart {
                    showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    dismissLoadings()
                }
                .catch {
                    it.show()
                    callBack.onFailed()
                }
                .collect {
                    callBack.onResult(it)
                }
        }

    }

}
