/*
 * Turns a failed request into a short toast and reads the backend error code from it; Java callers
 * use the showError name.
 */
package com.lanlabex.cc.apps.im.https

import com.blankj.utilcode.util.ToastUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import rxhttp.wrapper.exception.ParseException

/**
 * 请求失败提示：接口返回的错误信息，或者网络异常、超时的说明
 */
fun Throwable.show() {
    // Timeouts and unreachable hosts get fixed wording; anything else shows its own message, or
    // 请求失败 when it has none.
    val text = when (this) {
        is ParseException -> message ?: "请求失败"
        is SocketTimeoutException -> "连接超时，请稍后再试"
        is UnknownHostException, is ConnectException -> "网络连接失败，请检查网络"
        else -> message ?: "请求失败"
    }
    ToastUtils.showShort(text)
}

@JvmName("showError")
fun show(t: Throwable) = t.show()

/**
 * 接口返回的错误码，不是接口错误时为 -1
 */
fun Throwable.getErrorCode(): Int = (this as? ParseException)?.errorCode?.toIntOrNull() ?: -1
