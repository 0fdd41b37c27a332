// Stand-in for the members rxhttp-compiler generates from the app's response parser: both hand the
// parsing on to com.lanlabex.cc.apps.im.https.ResponseParser.
package rxhttp.wrapper.param

import com.google.gson.reflect.TypeToken
import com.lanlabex.cc.apps.im.https.ResponseParser
import java.lang.reflect.Type
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.parse.Parser

fun <T> wrapResponseParser(type: Type): Parser<T> = ResponseParser(type)

inline fun <reified T> RxHttp.toAwaitResponse(): Await<T> =
    toAwait(wrapResponseParser<T>(object : TypeToken<T>() {}.type))
