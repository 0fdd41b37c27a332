package com.lanlabex.cc.apps.im.profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.imageselector.ImageSelectorActivity
import com.google.gson.JsonParser
import com.lanlabex.cc.apps.im.AppTest
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.other.view.PwdEditText
import com.lanlabex.cc.apps.im.ui.activity.*
import com.lanlabex.cc.apps.im.ui.fragment.MineFragment
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.lanlabex.cc.apps.im.utils.SpHelper
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.BlackListActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Mine tab and the profile, privacy, settings and service screens it leads to (J13, J16–J21, J23–J27). */
class ProfileTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    // ---- helpers ------------------------------------------------------------------------------

    /** Starts the app as [a] and opens the Mine tab. */
    private fun mine(a: Account): Pair<MainActivity, View> {
        val main = startAs(a)
        main.findViewById<View>(R.id.myself_btn_group).performClick()
        var tab: View? = null
        waitFor("the Mine tab") {
            tab = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()?.view
            tab != null
        }
        return main to tab!!
    }

    /** Taps [id] in [root] and creates the [cls] screen that [from] starts. */
    private fun <T : Activity> open(from: Activity, root: View, id: Int, cls: Class<T>): T {
        root.findViewById<View>(id).performClick()
        return next(from, cls)
    }

    /** The next activity [from] (or the application) starts. */
    private fun started(from: Activity): Intent {
        var i: Intent? = null
        waitFor("an activity to start") {
            i = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            i != null
        }
        return i!!
    }

    private fun views(v: View): Sequence<View> = sequenceOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun texts(v: View) = views(v).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun tap(root: View, text: String) =
        views(root).filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()

    private fun popups(a: Activity) = views(a.window.decorView).filterIsInstance<BasePopupView>().toList()

    private fun popup(a: Activity): BasePopupView {
        waitFor("a popup") { popups(a).isNotEmpty() }
        return popups(a).last()
    }

    /** Waits until [a] shows no popup (the loading popup of a request has gone). */
    private fun settle(a: Activity) = waitFor("the request to end") { popups(a).isEmpty() }

    /** The rows a RecyclerView shows once laid out. */
    private fun rows(rv: RecyclerView, count: Int): List<View> {
        waitFor("$count rows") { rv.measure(0, 0); rv.layout(0, 0, 1080, 5000); rv.childCount == count }
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** Grants storage, picks a fresh PNG in the stand-in's picker that [from] opened, hands it back. */
    private fun pickImage(from: Activity, tapToPick: () -> Unit) {
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val dir = from.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.apply { mkdirs() }
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", File(dir, "pic.png"))
        tapToPick()
        val req = shadowOf(from).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ImageSelectorActivity::class.java, req.intent).setup().get()
        views(picker.window.decorView).filterIsInstance<ListView>().first().performItemClick(null, 0, 0)
        shadowOf(from).receiveResult(req.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        settle(from)
    }

    private fun info(a: Account) = call("flying/auth/info", token = a.token).asJsonObject

    /** Real name, a bank card and a paid recharge of [yuan] through the backend, then the pay password. */
    private fun fund(a: Account, yuan: Int) {
        val cert = call("flying/faceverify/getcertifyid", mapOf("realname" to "张三", "identity" to "11010519491231002X"), a.token)
        call("flying/faceverify/getresult", mapOf("certifyId" to cert.asString), a.token)
        val cipher = call("flying/hnapay/bindcardpre", mapOf("bankcard" to "6222020000000000000", "phone" to a.phone), a.token)
        call("flying/hnapay/bindcard", mapOf("ciphertext" to cipher.asString, "smsCode" to admin("stub/sms?phone=${a.phone}")), a.token)
        val payway = call("flying/hnapay/cardlist", token = a.token).asJsonArray[0].asJsonObject["paywayId"].asString
        payPassword(a)
        val order = call("flying/hnapay/payprefix", mapOf("amount" to "$yuan", "paywayId" to payway), a.token).asJsonObject["orderId"].asString
        call("flying/payment/recharge", mapOf("amount" to "$yuan", "paywayId" to payway, "payPassword" to "123456",
            "channelParams" to mapOf("orderId" to order, "smsCode" to admin("stub/sms?phone=${a.phone}"))), a.token)
        admin("stub/recharge/pay?orderId=$order", "POST")
    }

    /** Types [pwd] into the pay-password popup of [a]. */
    private fun payWith(a: Activity, pwd: String) =
        views(popup(a)).filterIsInstance<PwdEditText>().first().setText(pwd)

    // ---- the Mine tab -------------------------------------------------------------------------

    @Test
    fun mineTabShowsTheAccountAndOpensEveryScreen() {
        val a = account("13800000001", "阿明")
        val (main, tab) = mine(a)
        assertEquals("阿明", tab.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("圈友ID:${a.id}", tab.findViewById<TextView>(R.id.tv_user_id).text.toString())
        assertEquals(View.INVISIBLE, tab.findViewById<View>(R.id.img_user_name_gif).visibility)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.rel_payment).visibility)
        val entries = listOf(R.id.img_center to UniversalCenterActivity::class, R.id.img_avatar to UserInformationActivity::class,
            R.id.tv_notification to NewsNotActivity::class, R.id.tv_address to AddressListActivity::class,
            R.id.tvToVip to VipActivity::class, R.id.layoutBalance to MineBalanceActivity::class,
            R.id.tvSafeConceal to SafeConcealActivity::class, R.id.tvFeedback to FeedbackActivity::class,
            R.id.tvFeedbacks to FeedbackActivity::class, R.id.tv_sigin to SignInActivity::class,
            R.id.tv_user_qr to QRCodeActivity::class, R.id.tv_shouc to EmptyActivity::class,
            R.id.tv_help to HelpCenterActivity::class, R.id.ll_kabao to EmptyActivity::class)
        for ((id, cls) in entries) {
            tab.findViewById<View>(id).performClick()
            assertEquals(cls.java.name, started(main).component!!.className)
        }
        listOf(R.id.tv_fk, R.id.tv_df, R.id.tv_ds, R.id.tv_dpj).forEachIndexed { type, id ->
            tab.findViewById<View>(id).performClick()
            val i = started(main)
            assertEquals(MallOrderListsActivity::class.java.name, i.component!!.className)
            assertEquals(type, i.getIntExtra("ordType", -1))
        }
        tab.findViewById<View>(R.id.tv_kefu).performClick()
        assertEquals("customer", started(main).getStringExtra("chatId"))
    }

    // ---- J13 profile ------------------------------------------------------------------------------

    @Test
    fun editProfileRedrawsTheMineTab() {
        val a = account("13800000001", "阿明")
        val (main, tab) = mine(a)
        val info = open(main, tab, R.id.img_avatar, UserInformationActivity::class.java)
        assertEquals("13800000001", info.findViewById<TextView>(R.id.tv_user_phone).text.toString())
        assertEquals("未实名", info.findViewById<TextView>(R.id.tv_user_identity).text.toString())
        pickImage(info) { info.findViewById<View>(R.id.img_avatar).performClick() }
        info.findViewById<View>(R.id.ll_nickname).performClick()
        popup(info).let { p -> views(p).filterIsInstance<EditText>().first().setText("小明"); tap(p, "确定") }
        info.findViewById<View>(R.id.ll_sex).performClick()
        tap(popup(info), "女性")
        info.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("the update") { info.isFinishing }
        assertEquals("更新成功", toast())
        val acc = info(a)
        assertEquals("小明", acc["nickname"].asString)
        assertEquals("Gender_Type_Female", acc["gender"].asString)
        assertTrue(acc["avatar"].asString.startsWith(server.baseUrl() + "files/"))
        assertEquals("小明", tab.findViewById<TextView>(R.id.tv_user_name).text.toString())
    }

    @Test
    fun aTooLongNicknameIsRefusedAndTheScreenStays() {
        val a = account("13800000001", "阿明")
        val (main, tab) = mine(a)
        val info = open(main, tab, R.id.img_avatar, UserInformationActivity::class.java)
        info.findViewById<View>(R.id.ll_nickname).performClick()
        popup(info).let { p -> views(p).filterIsInstance<EditText>().first().setText("一二三四五六七八九十一二三四五六七"); tap(p, "确定") }
        info.findViewById<View>(R.id.tv_submit).performClick()
        settle(info)
        assertEquals("昵称不能超过16个字", toast())
        assertFalse(info.isFinishing)
        assertEquals("阿明", info(a)["nickname"].asString)
    }

    // ---- J16 privacy, J17 devices -------------------------------------------------------------------

    @Test
    fun privacySwitchesAndFriendVerifyRuleTheServer() {
        val a = account("13800000001", "阿明")
        val b = account("13800000002", "阿红")
        val (main, tab) = mine(a)
        val safe = open(main, tab, R.id.tvSafeConceal, SafeConcealActivity::class.java)
        val phone = safe.findViewById<Switch>(R.id.switchPhone)
        assertTrue(phone.isChecked)
        assertEquals("需要验证", safe.findViewById<TextView>(R.id.tv_yanzheng).text.toString())
        assertEquals(1, call("flying/account/search", mapOf("field" to a.phone), b.token).asJsonArray.size())
        phone.performClick()
        settle(safe)
        assertEquals("Off", info(a)["searchByPhone"].asString)
        assertEquals(0, call("flying/account/search", mapOf("field" to a.phone), b.token).asJsonArray.size())
        assertEquals(1, call("flying/account/search", mapOf("field" to a.id), b.token).asJsonArray.size())

        safe.findViewById<View>(R.id.tv_yanzheng).performClick()
        val picker = popup(safe) as CommonPickerPopup
        picker.setCurrentItem(0)
        tap(picker, "确定")
        settle(safe)
        assertEquals("拒绝任何人", safe.findViewById<TextView>(R.id.tv_yanzheng).text.toString())
        assertEquals("AllowType_Type_DenyAny", info(a)["allowType"].asString)
        val add = Peer(b).call("addFriend", mapOf("application" to mapOf("userID" to a.id))).asJsonObject
        assertEquals(30516, add["resultCode"].asInt)
        waitFor("the saved account") { AppsUtils.getUserInfo()?.allowType == "AllowType_Type_DenyAny" }
        assertEquals("Off", AppsUtils.getUserInfo()?.searchByPhone)
        safe.findViewById<View>(R.id.tv_blacklist).performClick()
        assertEquals(BlackListActivity::class.java.name, started(safe).component!!.className)
    }

    @Test
    fun clearingAnotherDeviceRevokesItsLogin() {
        val a = account("13800000001", "阿明")
        val (cid, code) = captcha()
        val other = call("flying/auth/login", mapOf("phone" to a.phone, "loginType" to "sms", "password" to smsCode(a.phone),
            "captchaId" to cid, "captchaCode" to code, "deviceId" to "pad-1", "deviceName" to "平板")).asJsonObject["token"].asString
        val (main, tab) = mine(a)
        val safe = open(main, tab, R.id.tvSafeConceal, SafeConcealActivity::class.java)
        val devices = open(safe, safe.window.decorView, R.id.tv_device, DevicesActivity::class.java)
        val rcy = devices.findViewById<RecyclerView>(R.id.rcy_device)
        val pad = rows(rcy, 2).first { it.findViewById<TextView>(R.id.tv_name).text.toString() == "平板" }
        pad.findViewById<View>(R.id.tv_clear_dev).performClick()
        settle(devices)
        assertEquals(listOf("test"), rows(rcy, 1).map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        assertEquals(505, post("flying/auth/info", token = other)["code"].asInt)
        assertEquals(a.id, info(a)["accountId"].asString)
    }

    // ---- J18 alerts, J19 hub, J20 about, J21 clear chats ------------------------------------------

    @Test
    fun vibrationSwitchMakesANewMessageVibrate() {
        val a = account("13800000001", "阿明")
        val b = account("13800000002", "阿红")
        val (main, tab) = mine(a)
        val news = open(main, tab, R.id.tv_notification, NewsNotActivity::class.java)
        val vibration = news.findViewById<Switch>(R.id.switchVibration)
        assertFalse(vibration.isChecked)
        vibration.performClick()
        news.findViewById<Switch>(R.id.switchSound).apply { performClick(); performClick() }
        assertTrue(SpHelper.decodeBoolean("settingsVibrate"))
        assertFalse(SpHelper.decodeBoolean("settingsSound"))
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        Peer(b).sendText(a.id, "在吗")
        waitFor("the vibration") { vibrator.milliseconds == 400L }
    }

    @Test
    fun settingsHubOpensItsScreens() {
        val a = account("13800000001", "阿明")
        val (main, tab) = mine(a)
        val hub = open(main, tab, R.id.img_center, UniversalCenterActivity::class.java)
        val entries = listOf(R.id.tv_anquan to SafeConcealActivity::class, R.id.tv_about to AboutActivity::class,
            R.id.tv_Cancellation to CancellationAccountActivity::class, R.id.tv_account_switching to AccountSwitchingActivity::class)
        for ((id, cls) in entries) {
            hub.findViewById<View>(id).performClick()
            assertEquals(cls.java.name, started(hub).component!!.className)
        }
        hub.findViewById<View>(R.id.tv_settin_pwd).performClick()
        assertEquals(2, started(hub).getIntExtra("settingType", 0))
        hub.findViewById<View>(R.id.tv_lianxi).performClick()
        assertEquals("customer", started(hub).getStringExtra("chatId"))
        hub.findViewById<View>(R.id.tv_logout).performClick()
        assertEquals(LoginActivity::class.java.name, started(hub).component!!.className)
        assertEquals(null, SpHelper.decodeString("user_id")?.ifEmpty { null })
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheSiteAndTheNewerDownload() {
        val a = account("13800000001", "阿明")
        val (main, tab) = mine(a)
        val hub = open(main, tab, R.id.img_center, UniversalCenterActivity::class.java)
        val about = open(hub, hub.window.decorView, R.id.tv_about, AboutActivity::class.java)
        assertEquals("Version 1.2.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        var site: Intent? = null
        waitFor("the site address") { about.findViewById<View>(R.id.btn_portal).performClick(); site = shadowOf(about).nextStartedActivity; site != null }
        assertEquals(Intent.ACTION_VIEW, site!!.action)
        assertEquals(server.baseUrl() + "files/index.html", site!!.dataString)
        about.findViewById<View>(R.id.btn_update_app).performClick()
        assertEquals(server.baseUrl() + "files/index.html", started(about).dataString)
    }

    @Test
    fun clearAllChatsEmptiesEveryHistoryButTheAssistants() {
        val a = account("13800000001", "阿明")
        val b = account("13800000002", "阿红")
        Peer(b).sendText(a.id, "在吗")
        val (main, tab) = mine(a)
        val hub = open(main, tab, R.id.img_center, UniversalCenterActivity::class.java)
        hub.findViewById<View>(R.id.tv_qingshu).performClick()
        tap(popup(hub), "确定")
        waitFor("the clearing") { toast() == "清空成功" }
        fun history(user: String): List<V2TIMMessage>? {
            var out: List<V2TIMMessage>? = null
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(user, 20, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(list: List<V2TIMMessage>) { out = list }
                override fun onError(code: Int, desc: String?) {}
            })
            waitFor("the history of $user") { out != null }
            return out
        }
        assertEquals(0, history(b.id)!!.size)
        assertEquals(1, history("appaide")!!.size)
    }

    // ---- J23 VIP ----------------------------------------------------------------------------------

    @Test
    fun buyingAVipLevelShowsItsBadgeOnTheMineTab() {
        val a = account("13800000001", "阿明")
        fund(a, 200)
        val (main, tab) = mine(a)
        val vip = open(main, tab, R.id.tvToVip, VipActivity::class.java)
        vip.findViewById<View>(R.id.tv_vips2).performClick()
        payWith(vip, "123456")
        waitFor("the purchase") { vip.isFinishing }
        assertEquals("开通成功", toast())
        assertEquals(2, info(a)["level"].asInt)
        assertEquals("72.00", info(a)["normalAmount"].asString)
        val (_, again) = mine(a)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.img_user_name_gif).visibility)
        assertEquals(0xFF279BFE.toInt(), again.findViewById<TextView>(R.id.tv_user_name).currentTextColor)
    }

    @Test
    fun vipNeedsTheRightPayPasswordAndTheMoney() {
        val a = account("13800000001", "阿明")
        payPassword(a)
        val (main, tab) = mine(a)
        val vip = open(main, tab, R.id.tvToVip, VipActivity::class.java)
        vip.findViewById<View>(R.id.tv_vips1).performClick()
        payWith(vip, "654321")
        settle(vip)
        assertEquals("支付密码错误", toast())
        vip.findViewById<View>(R.id.tv_vips1).performClick()
        payWith(vip, "123456")
        settle(vip)
        assertEquals("余额不足", toast())
        assertFalse(vip.isFinishing)
        assertEquals(0, info(a)["level"].asInt)
    }

    // ---- J24 sign-in --------------------------------------------------------------------------------

    @Test
    fun dailySignInAddsPointsOnceADay() {
        val a = account("13800000001", "阿明")
        val (main, tab) = mine(a)
        val sign = open(main, tab, R.id.tv_sigin, SignInActivity::class.java)
        val current = sign.findViewById<TextView>(R.id.tv_current_num)
        waitFor("the record") { current.text.toString() == "当前积分：0" }
        val grid = sign.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(rows(grid, 7).none { it.findViewById<ImageView>(R.id.sign_up).isShown })
        sign.findViewById<View>(R.id.tv_sign_in_ok).performClick()
        waitFor("the new record") { current.text.toString() == "当前积分：10" }
        assertEquals(1, rows(grid, 7).count { it.findViewById<ImageView>(R.id.sign_up).isShown })
        sign.findViewById<View>(R.id.tv_sign_in_ok).performClick()
        settle(sign)
        assertEquals("今日已签到", toast())
        assertEquals(10, call("flying/integral/record", token = a.token).asJsonObject["integral"].asInt)
    }

    // ---- J25 feedback ----------------------------------------------------------------------------------

    @Test
    fun feedbackWithTypeTextAndPictureReachesTheServer() {
        val a = account("13800000001", "阿明")
        val (main, tab) = mine(a)
        val fb = open(main, tab, R.id.tvFeedback, FeedbackActivity::class.java)
        val types = rows(fb.findViewById(R.id.rcyFeedback), 6)
        types[1].performClick()
        assertTrue((types[1] as CheckBox).isChecked)
        fb.findViewById<EditText>(R.id.edit_content).setText("发送图片很慢")
        val imgs = fb.findViewById<RecyclerView>(R.id.rcyImg)
        pickImage(fb) { rows(imgs, 1)[0].performClick() }
        rows(imgs, 2)
        fb.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("the feedback") { fb.isFinishing }
        assertEquals("反馈成功", toast())
        val r = JsonParser.parseString(admin("stub/records")).asJsonArray.single().asJsonObject["record"].asJsonObject
        assertEquals("operation", r["type"].asString)
        assertEquals("发送图片很慢", r["content"].asString)
        assertTrue(r["images"].asString.startsWith(server.baseUrl() + "files/"))
    }

    @Test
    fun feedbackAsksForTextThenTypeThenPicture() {
        val a = account("13800000001", "阿明")
        val (main, tab) = mine(a)
        val fb = open(main, tab, R.id.tvFeedbacks, FeedbackActivity::class.java)
        val submit = fb.findViewById<View>(R.id.tv_submit)
        submit.performClick()
        assertEquals("请输入反馈意见", toast())
        fb.findViewById<EditText>(R.id.edit_content).setText("闪退")
        submit.performClick()
        assertEquals("请选择反馈类型", toast())
        rows(fb.findViewById(R.id.rcyFeedback), 6)[0].performClick()
        submit.performClick()
        assertEquals("请选择反馈图片", toast())
        assertFalse(fb.isFinishing)
        assertEquals("[]", admin("stub/records"))
    }

    // ---- J26 help, J27 placeholders ------------------------------------------------------------------

    @Test
    fun helpCentreShowsCategoriesItemsAndAnAnswer() {
        val a = account("13800000001", "阿明")
        val (main, tab) = mine(a)
        val help = open(main, tab, R.id.tv_help, HelpCenterActivity::class.java)
        val kinds = rows(help.findViewById(R.id.rcy_help_type), 7)
        assertEquals("常见问题", kinds[0].findViewById<TextView>(R.id.tv_name).text.toString())
        val list = help.findViewById<RecyclerView>(R.id.rcy_help_list)
        assertEquals("收不到短信验证码怎么办？", rows(list, 2)[0].findViewById<TextView>(R.id.tv_names).text.toString())
        kinds[4].performClick()
        waitFor("the group answers") { rows(list, 2)[0].findViewById<TextView>(R.id.tv_names).text.toString() == "如何创建群聊？" }
        rows(list, 2)[0].performClick()
        val desc = next(help, HelpCenterDescActivity::class.java)
        assertEquals("在消息页点击「发起群聊」，选择好友后即可创建。", desc.findViewById<TextView>(R.id.tv_help_desc).text.toString())
        assertTrue(texts(desc.window.decorView).contains("如何创建群聊？"))
    }

    @Test
    fun favouritesAndCardPackAreEmptyPages() {
        val a = account("13800000001", "阿明")
        val (main, tab) = mine(a)
        val fav = open(main, tab, R.id.tv_shouc, EmptyActivity::class.java)
        val cards = open(main, tab, R.id.ll_kabao, EmptyActivity::class.java)
        assertTrue(texts(fav.window.decorView).containsAll(listOf("暂无收藏", "收藏")))
        assertTrue(texts(cards.window.decorView).containsAll(listOf("暂无卡包", "卡包")))
    }
}
