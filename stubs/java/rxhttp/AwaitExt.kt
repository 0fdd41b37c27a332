// Stand-in for rxhttp's coroutine extensions: toAwait (OkHttp's own threads do the call and the
// parsing; cancelling the coroutine cancels the call) and Await.toFlow. The answer is handed back
// through the main looper, so the caller has always suspended first, as over a real network.
package rxhttp

import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.utils.Converter

fun <T> RxHttp.toAwait(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T = suspendCancellableCoroutine { cont ->
        val call = newCall()
        cont.invokeOnCancellation { call.cancel() }
        val main = Handler(Looper.getMainLooper())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { cont.resumeWith(Result.failure(e)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = runCatching { response.use { parser.onParse(it) } }
                main.post { cont.resumeWith(result) }
            }
        })
    }
}

/** The body converted to [T] by Gson as it stands (a String gets the text), with no envelope check. */
inline fun <reified T> RxHttp.toAwait(): Await<T> {
    val type = object : TypeToken<T>() {}.type
    return toAwait(Parser { Converter.convertTo<T>(it, type) })
}

/** A flow of the single value the request yields. */
fun <T> Await<T>.toFlow(): Flow<T> = flow { emit(await()) }
