/*
 * An about screen that shows the installed version name, fetches an app config to learn a portal
 * address, and checks for a newer Android build when the update button is tapped. Both requests
 * post an empty JSON body with RxHttp, turn the awaited parsed result into a Flow, and send start,
 * failure and result events to a local CallBack. The portal address is the only state shared
 * between them: the config request fills it and the portal button reads it, so a tap before the
 * config arrives does nothing.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.AboutActivityBinding
import com.lanlabex.cc.apps.im.entitys.AppconfigBean
import com.lanlabex.cc.apps.im.entitys.AppversionBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class AboutActivity : BaseActivity() {
    private lateinit var viewBinding: AboutActivityBinding

    /**
     * Null until the config response arrives, and stays null if that request fails or the bean
     * carries no address.
     */
    private var website_address:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AboutActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {
        reqAppconfig()

        viewBinding.tvVersion.text = "Version ${AppUtils.getAppVersionName()}"

        viewBinding.btnPortal.setOnClickListener {
            val portalUri = website_address?.let { Uri.parse(it) }
            val portalScheme = portalUri?.scheme?.lowercase()
            // Only http and https addresses are opened; a null address or any other scheme makes
            // the tap a silent no-op.
            if(portalUri!=null && (portalScheme == "http" || portalScheme == "https")){
                startActivity(Intent(Intent.ACTION_VIEW, portalUri))
            }
        }
        viewBinding.btnUpdateApp.setOnClickListener {
            reqAppversion()
        }
    }


    @OptIn(ExperimentalStdlibApi::class)
    private fun reqAppconfig() {
        val back = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    (bean as? AppconfigBean)?.let {
                        website_address = it.website_address
                    }
                }
            }
        }
        // False keeps the config load in the background with no loading dialog, since it starts on
        // its own when the screen opens.
        val isShowLoading: Boolean? = false
        lifecycleScope.launch {
            RxHttp.postJson("flying/public/appconfig")
                .addAll(HashMap<String, Any>())
                .toAwait(wrapResponseParser<AppconfigBean>(typeOf<AppconfigBean>().javaType))
                .toFlow()
                .onStart {
                    // a null flag also shows the loading dialog
                    if (isShowLoading != false) showLoading()
                    back.onStart()
                }.onCompletion {
                    if (isShowLoading != false) dismissLoadings()
                }.catch {
                    it.show()
                    back.onFailed()
                }.collect {
                    back.onResult(it)
                }
        }
    }


    @OptIn(ExperimentalStdlibApi::class)
    private fun reqAppversion() {
        val back = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    val versionBean = bean as AppversionBean
                    // Used only as a flag: it stays null unless the download page was opened
                    // below.
                    var downloadOpened:Unit?=null
                    versionBean.app_android_version?.let { version->
                        version.takeIf { it>AppUtils.getAppVersionCode() }?.let {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(versionBean.app_android_download)))
                            downloadOpened = Unit
                        }
                    }
                    // Reached with a null flag when no newer build exists, telling the user they
                    // already have the latest version.
                    if(downloadOpened==null){
                        ToastUtils.showShort("已经是最新版本")
                    }
                }
            }
        }
        // True shows the loading dialog, because this request is started by the user's tap and
        // they wait for its answer.
        val isShowLoading: Boolean? = true
        lifecycleScope.launch {
            RxHttp.postJson("flying/public/appversion")
                .addAll(HashMap<String, Any>())
                .toAwait(wrapResponseParser<AppversionBean>(typeOf<AppversionBean>().javaType))
                .toFlow()
                .onStart {
                    if (isShowLoading != false) showLoading()
                    back.onStart()
                }.onCompletion {
                    // onCompletion runs after both success and failure, so the dialog is dismissed
                    // either way.
                    if (isShowLoading != false) dismissLoadings()
                }.catch {
                    it.show()
                    back.onFailed()
                }.collect {
                    back.onResult(it)
                }
        }
    }


}
