package com.lanlabex.cc.apps.im

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DeviceUtils
import com.donkingliang.imageselector.ImageSelectorActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lxj.xpopup.core.BasePopupView
import com.lanlabex.cc.apps.im.https.AppUrl
import com.lanlabex.cc.apps.im.ui.activity.MainActivity
import com.lanlabex.cc.apps.im.ui.activity.WelcomeActivity
import com.lanlabex.cc.apps.im.ui.fragment.MineFragment
import com.lanlabex.cc.apps.im.utils.SpHelper
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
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
 * a wait that idles the main looper until a condition holds, the test's own side of the backend
 * and the IM cloud over plain HTTP (a second user, the codes only the stub's admin paths give), and
 * the few steps every area takes on the app's screens.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: StubServer
    private val http = OkHttpClient()
    val app: Application get() = RuntimeEnvironment.getApplication()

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
    fun toasted(text: String) = ShadowToast.showedToast(text) || shadowOf(app).shownToasts
        .any { it.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }

    /** Waits for [from] (or the application) to start [cls], then creates and shows it. */
    fun <T : Activity> next(from: Activity?, cls: Class<T>, timeoutMs: Long = 60000): T {
        var intent: Intent? = null
        waitFor("${cls.simpleName} to start", timeoutMs) {
            intent = (from?.let { shadowOf(it).nextStartedActivity }
                ?: shadowOf(app).nextStartedActivity)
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

    /** The account [a] as the server holds it. */
    fun accountInfo(a: Account): JsonObject = call("flying/auth/info", token = a.token).asJsonObject

    /** The balance the server holds for [a]. */
    fun balance(a: Account): String = accountInfo(a)["normalAmount"].asString

    /** A group of [owner] made in the app's way (an id from group/generate, then the IM group, [info] added) with [members]. */
    fun newGroup(owner: Account, info: Map<String, Any>, vararg members: Account): String {
        val id = call("flying/group/generate", token = owner.token).asJsonObject["groupId"].asString
        Peer(owner).call("createGroup", mapOf("info" to mapOf("groupID" to id, "groupType" to "Public") + info,
            "memberList" to members.map { mapOf("userID" to it.id) }))
        return id
    }

    // ---- the app --------------------------------------------------------------------------

    /** Starts the app as [a] after an earlier login (saved user_id and token): Welcome logs in and opens MainActivity. */
    fun startAs(a: Account): MainActivity {
        SpHelper.encode("user_token", a.token)
        SpHelper.encode("user_id", a.id)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        return next(welcome, MainActivity::class.java)
    }

    /** Taps the tab [tab] of the main screen and gives the view of its page [cls], once made. */
    fun MainActivity.page(tab: Int, cls: Class<out Fragment>): View {
        findViewById<View>(tab).performClick()
        fun made() = supportFragmentManager.fragments.firstOrNull { cls.isInstance(it) && it.view != null }
        waitFor("the page ${cls.simpleName}") { made() != null }
        return made()!!.requireView()
    }

    /** The Mine tab of the main screen. */
    fun mine(main: MainActivity): View = main.page(R.id.myself_btn_group, MineFragment::class.java)

    /** Taps the view [id] (under [root]: the screen, or one of its pages) and gives the screen [cls] this one starts. */
    fun <T : Activity> Activity.open(id: Int, cls: Class<T>, root: View = window.decorView): T {
        root.findViewById<View>(id).performClick()
        return next(this, cls)
    }

    /** Hands the result this finished screen set back to [caller], which started it for a result. */
    fun Activity.resultTo(caller: Activity) {
        assertTrue(isFinishing)
        shadowOf(caller).receiveResult(intent, shadowOf(this).resultCode, shadowOf(this).resultIntent)
    }

    /** The text of the view [id], a tap on it, text typed into it: on a screen, or under a view (a page, a row, a popup). */
    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
    fun Activity.type(id: Int, text: String) { findViewById<TextView>(id).text = text }
    fun View.type(id: Int, text: String) { findViewById<TextView>(id).text = text }
    fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    fun View.tap(id: Int) = findViewById<View>(id).performClick()

    /** The texts of the shown TextViews under this view, in layout order. */
    fun View.texts(): List<String> = allViews.filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /** The first shown TextView under this view whose text contains [text], or null. */
    fun View.findText(text: String): TextView? = allViews.filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.contains(text) }

    /** Clicks what shows [text] as a user would: the view itself or the nearest enclosing one that takes clicks (a list row, a bubble). */
    fun View.clickText(text: String) {
        var v: View = findText(text) ?: error("nothing shows $text in ${texts()}")
        while (!v.hasOnClickListeners()) v = v.parent as? View ?: error("nothing takes a click on $text")
        v.performClick()
    }

    /** Waits for the toast [text]. */
    fun expectToast(text: String) = waitFor("the toast $text") { toast() == text }

    /** The popups (XPopup layers on the decor view) over [a]'s screen, oldest first. */
    fun popups(a: Activity): List<BasePopupView> = (a.window.decorView as ViewGroup).children.filterIsInstance<BasePopupView>().toList()

    /** The newest popup over [a]'s screen (the newest that holds the view [id], when given), once there. */
    fun popup(a: Activity, id: Int? = null): BasePopupView {
        fun find() = popups(a).lastOrNull { id == null || it.findViewById<View>(id) != null }
        waitFor("a popup") { find() != null }
        return find()!!
    }

    /** Answers the popup over this screen: types [input] into its field (when given), then taps 确定. */
    fun Activity.confirmPopup(input: String? = null) {
        val popup = popup(this)
        input?.let { popup.allViews.filterIsInstance<EditText>().first().setText(it) }
        popup.clickText("确定")
    }

    /** Types [pwd] into the pay-password popup on [a] (the sixth digit submits). */
    fun enterPassword(a: Activity, pwd: String = "123456") {
        popup(a, R.id.et_passwd).type(R.id.et_passwd, pwd)
    }

    /** Row [i] of the list [rv], scrolled to and laid out. */
    fun row(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        waitFor("row $i") { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun tapRow(rv: RecyclerView, i: Int) = row(rv, i).performClick()

    /** A 37×23 PNG [name] in the app's Pictures folder, where the image picker looks; its bytes. */
    fun picture(context: Context, name: String): ByteArray {
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name)
        ImageIO.write(BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", file)
        return file.readBytes()
    }

    /** With storage granted, taps [view] on [from], picks the file [name] in the image picker it opens and hands the choice back. */
    fun pickImage(from: Activity, view: View, name: String) {
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        view.performClick()
        val picker = next(from, ImageSelectorActivity::class.java)
        val list = picker.window.decorView.allViews.filterIsInstance<ListView>().single()
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as String).endsWith("/$name") }
        list.performItemClick(null, at, at.toLong())
        picker.resultTo(from)
    }

    /** The answer of a call through the app's own IM SDK. */
    fun <T> await(call: (V2TIMValueCallback<T>) -> Unit): T {
        var answer: T? = null
        call(object : V2TIMValueCallback<T> {
            override fun onSuccess(t: T) { answer = t }
            override fun onError(code: Int, desc: String?) { fail("$code $desc") }
        })
        waitFor("the IM answer") { answer != null }
        return answer!!
    }

    // ---- the IM cloud, as another user ------------------------------------------------------

    /** Another user's IM session over plain HTTP. */
    inner class Peer(val account: Account) {
        private val token: String = im("login", mapOf("userID" to account.id, "userSig" to account.userSig), null)
            .asJsonObject["token"].asString

        fun call(op: String, body: Map<String, Any?> = emptyMap()) = im(op, body, token)

        fun sendText(toUser: String, text: String): String =
            call("sendMessage", mapOf("userID" to toUser, "message" to mapOf("elemType" to 1, "text" to text))).asJsonObject["msgID"].asString
    }

    /** Makes [a] and [b] friends through their IM sessions (b applies, a accepts), before the app runs. */
    fun befriend(a: Account, b: Account) {
        Peer(b).call("addFriend", mapOf("application" to mapOf("userID" to a.id, "addType" to 2)))
        Peer(a).call("acceptFriendApplication", mapOf("userID" to b.id, "responseType" to 1))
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
