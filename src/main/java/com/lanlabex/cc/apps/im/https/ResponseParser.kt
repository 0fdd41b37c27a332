/*
 * Turns an HTTP response into the data field of a Response envelope built from this parser's type
 * arguments. It returns the data only when the code is 200 and the data is present. Otherwise it
 * throws ParseException with the code as text and the message, first logging out when the code is
 * 505.
 */
package com.lanlabex.cc.apps.im.https

import com.lanlabex.cc.apps.im.apps.IMApplication
import java.io.IOException
import java.lang.reflect.Type
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.Converter

open class ResponseParser<T> : TypeParser<T> {
    protected constructor()

    constructor(type: Type) : super(type) {}

    @Throws(IOException::class)
    override fun onParse(response: okhttp3.Response): T {
        // types holds this parser's type arguments, so types[0] is the class of T.
        val body = Converter.convertTo<Response<T>>(
            response,
            Response::class.java,
            *types
        )

        var data: T? = body.data
        // A String result falls back to the message when there is no data
        if (data == null && types[0] === String::class.java) {
            // For example, a String call with code 200, null data and message "ok" returns "ok".
            data = body.message as T
        }

        if (body.code == 200 && data != null) {
            return data
        } else {
            // 505: session no longer valid, log out
            if (body.code == 505) {
                IMApplication.instance?.logout();
            }
            throw ParseException(body.code.toString(), body.message, response)
        }
    }

}
