package com.lanlabex.cc.apps.im

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DeviceUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lxj.xpopup.core.BasePopupView
import com.lanlabex.cc.apps.im.https.AppUrl
import com.lanlabex.cc.apps.im.ui.activity.MainActivity
import com.lanlabex.cc.apps.im.ui.activity.WelcomeActivity
import com.lanlabex.cc.apps.im.utils.SpHelper
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * The one test base: a fresh stub server on a free loopback port for each test, the app pointed at it,
 * a wait that idles the main looper until a condition holds, and the test's own side of the backend
 * and the IM cloud over plain HTTP (a second user, the codes only the stub's admin paths give).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: StubServer
    private val http = OkHttpClient()

    /** An account the test registered through the backend, with a token from its own login. */
    class Account(val id: String, val phone: String, val password: String, val token: String, val userSig: String)

    @Before
    fun startServer() {
        server = StubServer.start(0)
        AppUrl.baseUrl = server.baseUrl()
        System.setProperty("im.server", server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper (and its clock, 50 ms a step) until [cond] holds. */
    fun waitFor(what: String, timeoutMs: Long = 60000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what (last toast: ${toast()})")
            Thread.sleep(5)
        }
    }

    /** The latest toast text, or null: a plain toast's, or the message of one with its own view (as ToastUtils shows). */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
        ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Whether a toast with [text] was shown, of either kind. */
    fun toasted(text: String) = ShadowToast.showedToast(text) || shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        .any { it.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }

    /** Waits for [from] (or the application) to start [cls], then creates and shows it. */
    fun <T : Activity> next(from: Activity?, cls: Class<T>, timeoutMs: Long = 60000): T {
        var intent: Intent? = null
        waitFor("${cls.simpleName} to start", timeoutMs) {
            intent = (from?.let { shadowOf(it).nextStartedActivity }
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            intent?.component?.className == cls.name || intent?.component?.className?.let {
                fail("expected ${cls.simpleName}, started $it"); false
            } ?: false
        }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    // ---- the backend, over plain HTTP -------------------------------------------------------

    /** POSTs a JSON body to a backend path; returns the whole envelope. */
    fun post(path: String, body: Map<String, Any?> = emptyMap(), token: String? = null): JsonObject {
        val req = Request.Builder().url(server.baseUrl() + path)
            .post(Gson().toJson(body).toRequestBody("application/json".toMediaType()))
        token?.let { req.header("token", it) }
        http.newCall(req.build()).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** The data of a successful call (fails the test otherwise). */
    fun call(path: String, body: Map<String, Any?> = emptyMap(), token: String? = null): com.google.gson.JsonElement {
        val env = post(path, body, token)
        if (env["code"].asInt != 200) fail("$path: $env")
        return env["data"]
    }

    /** The stub server's admin paths (codes that would have gone by SMS, captchas, payments). */
    fun admin(pathAndQuery: String, method: String = "GET"): String {
        val req = Request.Builder().url(server.baseUrl() + pathAndQuery)
        if (method == "POST") req.post(ByteArray(0).toRequestBody(null))
        http.newCall(req.build()).execute().use { return it.body!!.string() }
    }

    fun captcha(): Pair<String, String> {
        val id = call("flying/public/captcha").asJsonObject["captchaId"].asString
        return id to admin("stub/captcha?captchaId=$id")
    }

    fun smsCode(phone: String): String {
        call("flying/public/sendsms", mapOf("phone" to phone))
        return admin("stub/sms?phone=$phone")
    }

    /** The device id the app itself sends, so the test's own logins count as the app's device. */
    val deviceId: String get() = DeviceUtils.getUniqueDeviceId()

    /** Registers an account and logs it in through the backend (as the app's device). */
    fun account(phone: String, nickname: String = "用户$phone", password: String = "pass1234"): Account {
        var (cid, code) = captcha()
        call("flying/auth/register", mapOf("captchaId" to cid, "captchaCode" to code, "phone" to phone,
            "smsCode" to smsCode(phone), "loginPassword" to password, "nickname" to nickname,
            "deviceId" to deviceId, "deviceName" to "test"))
        captcha().let { cid = it.first; code = it.second }
        val login = call("flying/auth/login", mapOf("phone" to phone, "loginType" to "pass", "password" to password,
            "captchaId" to cid, "captchaCode" to code, "deviceId" to deviceId, "deviceName" to "test")).asJsonObject
        val acc = login["account"].asJsonObject
        return Account(acc["accountId"].asString, phone, password, login["token"].asString, acc["imUserSig"].asString)
    }

    /** Sets the pay password of [a] through the backend. */
    fun payPassword(a: Account, pwd: String = "123456") {
        call("flying/account/updatepassword", mapOf("type" to "pay", "password" to pwd, "smsCode" to smsCode(a.phone)), a.token)
    }

    /** Real-name verifies [a] through the backend, as the face check would. */
    fun realName(a: Account, name: String = "张三", identity: String = "11010519491231002X") {
        val certifyId = call("flying/faceverify/getcertifyid", mapOf("realname" to name, "identity" to identity, "metaInfo" to "{}"), a.token).asString
        call("flying/faceverify/getresult", mapOf("certifyId" to certifyId), a.token)
    }

    /** Binds a bank card to [a] (real-named) through the backend; returns its paywayId. */
    fun bindCard(a: Account, card: String = "6222020200112230"): String {
        val ciphertext = call("flying/hnapay/bindcardpre", mapOf("bankcard" to card, "phone" to a.phone), a.token).asString
        call("flying/hnapay/bindcard", mapOf("ciphertext" to ciphertext, "smsCode" to admin("stub/sms?phone=${a.phone}")), a.token)
        return call("flying/hnapay/cardlist", token = a.token).asJsonArray.last().asJsonObject["paywayId"].asString
    }

    /** The bank pays the recharges [a] submitted (only a test's call marks them paid). */
    fun bankPays(a: Account) = admin("stub/recharge/submitted?accountId=${a.id}").lines().filter { it.isNotEmpty() }
        .forEach { admin("stub/recharge/pay?orderId=$it", "POST") }

    /** Gives [a] the pay password 123456, a real name, a card and [amount] yuan recharged and paid; returns the card's paywayId. */
    fun fund(a: Account, amount: String): String {
        payPassword(a)
        realName(a)
        val card = bindCard(a)
        val order = call("flying/hnapay/payprefix", mapOf("amount" to amount, "paywayId" to card), a.token).asJsonObject
        order.addProperty("smsCode", admin("stub/sms?phone=${a.phone}"))
        call("flying/payment/recharge", mapOf("amount" to amount, "channel" to "hnapay", "payPassword" to "123456",
            "channelParams" to order, "paywayId" to card), a.token)
        bankPays(a)
        return card
    }

    /** The balance the server holds for [a]. */
    fun balance(a: Account): String = call("flying/auth/info", token = a.token).asJsonObject["normalAmount"].asString

    // ---- the app --------------------------------------------------------------------------

    /** Starts the app as [a] after an earlier login (saved user_id and token): Welcome logs in and opens MainActivity. */
    fun startAs(a: Account): MainActivity {
        SpHelper.encode("user_token", a.token)
        SpHelper.encode("user_id", a.id)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        return next(welcome, MainActivity::class.java)
    }

    /** The popup (an XPopup layer on the decor view) on [a]'s screen that holds the view [id], once there. */
    fun popup(a: Activity, id: Int): ViewGroup {
        val decor = a.window.decorView as ViewGroup
        fun find() = (0 until decor.childCount).map { decor.getChildAt(it) }.lastOrNull { it is BasePopupView && it.findViewById<View>(id) != null }
        waitFor("a popup") { find() != null }
        return find() as ViewGroup
    }

    /** Types [pwd] into the pay-password popup on [a] (the sixth digit submits). */
    fun enterPassword(a: Activity, pwd: String = "123456") {
        popup(a, R.id.et_passwd).findViewById<EditText>(R.id.et_passwd).setText(pwd)
    }

    /** Row [i] of the list [rv], scrolled to and laid out. */
    fun row(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        waitFor("row $i") { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun tapRow(rv: RecyclerView, i: Int) = row(rv, i).performClick()

    // ---- the IM cloud, as another user ------------------------------------------------------

    /** Another user's IM session over plain HTTP. */
    inner class Peer(val account: Account) {
        private val token: String = im("login", mapOf("userID" to account.id, "userSig" to account.userSig), null)
            .asJsonObject["token"].asString

        fun call(op: String, body: Map<String, Any?> = emptyMap()) = im(op, body, token)

        fun sendText(toUser: String, text: String): String =
            call("sendMessage", mapOf("userID" to toUser, "message" to mapOf("elemType" to 1, "text" to text))).asJsonObject["msgID"].asString
    }

    private fun im(op: String, body: Map<String, Any?>, token: String?): com.google.gson.JsonElement {
        val json = Gson().toJsonTree(body).asJsonObject
        token?.let { json.addProperty("token", it) }
        val req = Request.Builder().url(server.baseUrl() + "im/" + op)
            .post(json.toString().toRequestBody("application/json".toMediaType())).build()
        http.newCall(req).execute().use {
            val env = JsonParser.parseString(it.body!!.string()).asJsonObject
            if (env["code"].asInt != 0) fail("im/$op: $env")
            return env["data"]
        }
    }
}
