/*
 * Builds the one OkHttp client for RxHttp, with a 15 s connect timeout and 30 s read and write
 * timeouts. It also hooks every request to fill in the base domain and the saved login token.
 */
package com.lanlabex.cc.apps.im.https

import android.app.Application
import com.lanlabex.cc.apps.im.utils.AppConstants
import com.lanlabex.cc.apps.im.utils.SpHelper
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins

/**
 * 网络请求配置：相对路径 "flying/..." 拼在 AppUrl.baseUrl 后面，每个请求带上当前登录的 token
 */
object RxHttpManager {

    fun init(application: Application) {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        // Requests that already carry a full URL keep their own host. A missing or empty saved
        // token sends no token header at all.
        RxHttpPlugins.init(client).setOnParamAssembly { param ->
            param.setDomainIfAbsent(AppUrl.baseUrl)
            // 每次请求时读取：MMKV 在此之后才初始化，切换账号也会更换 token
            SpHelper.decodeString(AppConstants.SpKey.user_token)?.takeIf { it.isNotEmpty() }?.let {
                param.addHeader("token", it)
            }
        }
    }
}
