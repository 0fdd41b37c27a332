package com.lanlabex.cc.apps.im.https

/**
 * 接口返回的统一结构 {code, message, data}
 */
class Response<T>(val code: Int, val message: String?, val data: T?)
