/*
 * Robolectric tests that drive the Mine tab and the screens it opens, then check both the views
 * and the server's copy of the account after each action. Each test makes accounts with account,
 * starts the app as one of them through startOnMine, opens a screen from the tab and taps through
 * it. Three helpers support this. started reads the next launched intent. settle waits for a
 * request's loading popup to close before a toast or server field is checked. rows forces a layout
 * so a RecyclerView's children exist. Assertions on toasts or on accountInfo follow settle or a
 * wait for the screen to finish, so they see the finished request.
 */
package com.lanlabex.cc.apps.im.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lanlabex.cc.apps.im.AppTest
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.ui.activity.*
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.lanlabex.cc.apps.im.utils.SpHelper
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.BlackListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The Mine tab and the profile, privacy, settings and service screens it leads to (J13, J16–J21, J23–J27). */
class ProfileTest : AppTest() {

    // ---- helpers ------------------------------------------------------------------------------

    /** Starts the app as [a] and opens the Mine tab. */
    private fun startOnMine(a: Account): Pair<MainActivity, View> {
        // The same activity is returned with its Mine view, so later assertions on the tab see
        // redraws caused by screens opened from it.
        val main = startAs(a)
        return main to mine(main)
    }

    /** The next activity [from] (or the application) starts. */
    private fun started(from: Activity): Intent {
        // Nullable var because the wait's lambda assigns it and the value is read after the wait.
        var i: Intent? = null
        waitFor("an activity to start") {
            // Checks the activity's queue first and then the application's, so a start made
            // through either context is caught. Robolectric's nextStartedActivity removes the
            // intent it returns, so consecutive calls see consecutive launches.
            i = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            i != null
        }
        // The wait's condition is i != null, so the intent is read only after it has been seen.
        return i!!
    }

    /** Waits until [a] shows no popup (the loading popup of a request has gone). */
    private fun settle(a: Activity) = waitFor("the request to end") { popups(a).isEmpty() }

    /** The rows a RecyclerView shows once laid out. */
    private fun rows(rv: RecyclerView, count: Int): List<View> {
        // Each poll measures with a 0 spec and lays out 1080 by 5000, so rows bound after an
        // asynchronous load also get attached. The 5000 height leaves room for every row, for
        // example the seven of the sign-in grid. The count must match exactly, so a list still
        // showing more or fewer rows keeps the wait going.
        waitFor("$count rows") { rv.measure(0, 0); rv.layout(0, 0, 1080, 5000); rv.childCount == count }
        // Children come back in layout order, so index 0 is the top row.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    // ---- the Mine tab -------------------------------------------------------------------------

    @Test
    fun mineTabShowsTheAccountAndOpensEveryScreen() {
        val a = account("13800000001", "阿明")
        val (main, tab) = startOnMine(a)
        assertEquals("阿明", tab.text(R.id.tv_user_name))
        // The label is built from the generated account id, so it is only known after account
        // returns.
        assertEquals("圈友ID:${a.id}", tab.text(R.id.tv_user_id))
        // The badge is invisible for an account without a level; the VIP test checks it becomes
        // visible after a purchase.
        assertEquals(View.INVISIBLE, tab.findViewById<View>(R.id.img_user_name_gif).visibility)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.rel_payment).visibility)
        // Each pair is a tappable view and the activity it must launch. Two ids lead to
        // FeedbackActivity and two to EmptyActivity, so the class alone does not show which entry
        // was tapped.
        val entries = listOf(R.id.img_center to UniversalCenterActivity::class, R.id.img_avatar to UserInformationActivity::class,
            R.id.tv_notification to NewsNotActivity::class, R.id.tv_address to AddressListActivity::class,
            R.id.tvToVip to VipActivity::class, R.id.layoutBalance to MineBalanceActivity::class,
            R.id.tvSafeConceal to SafeConcealActivity::class, R.id.tvFeedback to FeedbackActivity::class,
            R.id.tvFeedbacks to FeedbackActivity::class, R.id.tv_sigin to SignInActivity::class,
            R.id.tv_user_qr to QRCodeActivity::class, R.id.tv_shouc to EmptyActivity::class,
            R.id.tv_help to HelpCenterActivity::class, R.id.ll_kabao to EmptyActivity::class)
        // started consumes the intent of each tap, so every iteration checks only its own launch.
        for ((id, cls) in entries) {
            tab.tap(id)
            assertEquals(cls.java.name, started(main).component!!.className)
        }
        // The list index is the expected ordType extra: tv_fk gives 0, tv_df 1, tv_ds 2 and tv_dpj
        // 3.
        listOf(R.id.tv_fk, R.id.tv_df, R.id.tv_ds, R.id.tv_dpj).forEachIndexed { type, id ->
            tab.tap(id)
            val i = started(main)
            assertEquals(MallOrderListsActivity::class.java.name, i.component!!.className)
            assertEquals(type, i.getIntExtra("ordType", -1))
        }
        // The support entry is checked by its chatId extra rather than by its target class.
        tab.tap(R.id.tv_kefu)
        assertEquals("customer", started(main).getStringExtra("chatId"))
    }

    // ---- J13 profile ------------------------------------------------------------------------------

    @Test
    fun editProfileRedrawsTheMineTab() {
        val a = account("13800000001", "阿明")
        val (main, tab) = startOnMine(a)
        val info = main.open(R.id.img_avatar, UserInformationActivity::class.java, tab)
        assertEquals("13800000001", info.text(R.id.tv_user_phone))
        assertEquals("未实名", info.text(R.id.tv_user_identity))
        // The named picture is created first and then supplied to the avatar's picker; settle
        // waits out the upload popup before the next tap.
        picture(info, "pic.png")
        pickImage(info, info.findViewById(R.id.img_avatar), "pic.png")
        settle(info)
        info.tap(R.id.ll_nickname)
        info.confirmPopup("小明")
        info.tap(R.id.ll_sex)
        popup(info).clickText("女性")
        info.tap(R.id.tv_submit)
        // The screen finishing marks a successful submit; the toast is read only after that.
        waitFor("the update") { info.isFinishing }
        assertEquals("更新成功", toast())
        val acc = accountInfo(a)
        assertEquals("小明", acc["nickname"].asString)
        assertEquals("Gender_Type_Female", acc["gender"].asString)
        // The avatar must be a URL under the test server's files path, which shows the upload went
        // through that server.
        assertTrue(acc["avatar"].asString.startsWith(server.baseUrl() + "files/"))
        // The tab shows the new name without being reopened.
        assertEquals("小明", tab.text(R.id.tv_user_name))
    }

    @Test
    fun aTooLongNicknameIsRefusedAndTheScreenStays() {
        val a = account("13800000001", "阿明")
        val (main, tab) = startOnMine(a)
        val info = main.open(R.id.img_avatar, UserInformationActivity::class.java, tab)
        info.tap(R.id.ll_nickname)
        // The name has 17 characters, one more than the 16 the toast allows.
        info.confirmPopup("一二三四五六七八九十一二三四五六七")
        info.tap(R.id.tv_submit)
        settle(info)
        assertEquals("昵称不能超过16个字", toast())
        // After a refused update the screen stays open and the server keeps the old nickname.
        assertFalse(info.isFinishing)
        assertEquals("阿明", accountInfo(a)["nickname"].asString)
    }

    // ---- J16 privacy, J17 devices -------------------------------------------------------------------

    @Test
    fun privacySwitchesAndFriendVerifyRuleTheServer() {
        val a = account("13800000001", "阿明")
        val b = account("13800000002", "阿红")
        val (main, tab) = startOnMine(a)
        val safe = main.open(R.id.tvSafeConceal, SafeConcealActivity::class.java, tab)
        val phone = safe.findViewById<Switch>(R.id.switchPhone)
        // The defaults are phone search on and friend verification required.
        assertTrue(phone.isChecked)
        assertEquals("需要验证", safe.text(R.id.tv_yanzheng))
        // A second account searches by this account's phone and finds exactly one match before the
        // switch changes.
        assertEquals(1, call("flying/account/search", mapOf("field" to a.phone), b.token).asJsonArray.size())
        phone.performClick()
        settle(safe)
        assertEquals("Off", accountInfo(a)["searchByPhone"].asString)
        assertEquals(0, call("flying/account/search", mapOf("field" to a.phone), b.token).asJsonArray.size())
        // After phone search is switched off, a phone search finds nothing but a search by account
        // id still finds one.
        assertEquals(1, call("flying/account/search", mapOf("field" to a.id), b.token).asJsonArray.size())

        safe.tap(R.id.tv_yanzheng)
        val picker = popup(safe) as CommonPickerPopup
        // Item 0 of the picker is the choice that stores AllowType_Type_DenyAny.
        picker.setCurrentItem(0)
        picker.clickText("确定")
        settle(safe)
        assertEquals("拒绝任何人", safe.text(R.id.tv_yanzheng))
        assertEquals("AllowType_Type_DenyAny", accountInfo(a)["allowType"].asString)
        val add = Peer(b).call("addFriend", mapOf("application" to mapOf("userID" to a.id))).asJsonObject
        // The result code the peer's add request returns is compared as a number; the test does
        // not name its meaning.
        assertEquals(30516, add["resultCode"].asInt)
        // The locally cached user info picks up both privacy changes, so screens reading AppsUtils
        // see them without a new login.
        waitFor("the saved account") { AppsUtils.getUserInfo()?.allowType == "AllowType_Type_DenyAny" }
        assertEquals("Off", AppsUtils.getUserInfo()?.searchByPhone)
        safe.tap(R.id.tv_blacklist)
        assertEquals(BlackListActivity::class.java.name, started(safe).component!!.className)
    }

    @Test
    fun clearingAnotherDeviceRevokesItsLogin() {
        val a = account("13800000001", "阿明")
        // A second SMS login for the same phone registers the device pad-1, so the device list
        // holds two entries: this one and the tablet.
        val (cid, code) = captcha()
        val other = call("flying/auth/login", mapOf("phone" to a.phone, "loginType" to "sms", "password" to smsCode(a.phone),
            "captchaId" to cid, "captchaCode" to code, "deviceId" to "pad-1", "deviceName" to "平板")).asJsonObject["token"].asString
        val (main, tab) = startOnMine(a)
        val safe = main.open(R.id.tvSafeConceal, SafeConcealActivity::class.java, tab)
        val devices = safe.open(R.id.tv_device, DevicesActivity::class.java)
        val rcy = devices.findViewById<RecyclerView>(R.id.rcy_device)
        // The tablet row is found by name, not position, because the list order is not asserted.
        val pad = rows(rcy, 2).first { it.text(R.id.tv_name) == "平板" }
        pad.tap(R.id.tv_clear_dev)
        settle(devices)
        // After the clear, only the test device's row remains.
        assertEquals(listOf("test"), rows(rcy, 1).map { it.text(R.id.tv_name) })
        // The cleared device's token is now answered with code 505, while this device's session
        // still reads the account.
        assertEquals(505, post("flying/auth/info", token = other)["code"].asInt)
        assertEquals(a.id, accountInfo(a)["accountId"].asString)
    }

    // ---- J19 hub, J20 about, J21 clear chats (J18 alerts: ChatTest) --------------------------------

    @Test
    fun settingsHubOpensItsScreens() {
        val a = account("13800000001", "阿明")
        val (main, tab) = startOnMine(a)
        val hub = main.open(R.id.img_center, UniversalCenterActivity::class.java, tab)
        val entries = listOf(R.id.tv_anquan to SafeConcealActivity::class, R.id.tv_about to AboutActivity::class,
            R.id.tv_Cancellation to CancellationAccountActivity::class, R.id.tv_account_switching to AccountSwitchingActivity::class)
        for ((id, cls) in entries) {
            hub.tap(id)
            assertEquals(cls.java.name, started(hub).component!!.className)
        }
        hub.tap(R.id.tv_settin_pwd)
        // The password entry is told apart by its settingType extra of 2.
        assertEquals(2, started(hub).getIntExtra("settingType", 0))
        hub.tap(R.id.tv_lianxi)
        assertEquals("customer", started(hub).getStringExtra("chatId"))
        hub.tap(R.id.tv_logout)
        assertEquals(LoginActivity::class.java.name, started(hub).component!!.className)
        // ifEmpty turns an empty string into null, so the check passes whether logout removed
        // user_id or blanked it.
        assertEquals(null, SpHelper.decodeString("user_id")?.ifEmpty { null })
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheSiteAndTheNewerDownload() {
        val a = account("13800000001", "阿明")
        val (main, tab) = startOnMine(a)
        val hub = main.open(R.id.img_center, UniversalCenterActivity::class.java, tab)
        val about = hub.open(R.id.tv_about, AboutActivity::class.java)
        // The version label must show the text given.
        assertEquals("Version 1.4.8", about.text(R.id.tv_version))
        var site: Intent? = null
        // The tap is repeated on each poll, since a tap made before the site address is known
        // starts nothing.
        waitFor("the site address") { about.tap(R.id.btn_portal); site = shadowOf(about).nextStartedActivity; site != null }
        assertEquals(Intent.ACTION_VIEW, site!!.action)
        assertEquals(server.baseUrl() + "files/index.html", site!!.dataString)
        about.tap(R.id.btn_update_app)
        // Before the stub's Android version is raised, the update button only shows a toast.
        expectToast("已经是最新版本")
        // After the admin call sets a higher Android version on the stub, the same button starts a
        // view intent.
        admin("stub/appversion?app_android_version=14", "POST")
        about.tap(R.id.btn_update_app)
        assertEquals(server.baseUrl() + "files/index.html", started(about).dataString)
    }

    @Test
    fun clearAllChatsEmptiesEveryHistoryButTheAssistants() {
        val a = account("13800000001", "阿明")
        val b = account("13800000002", "阿红")
        // A message from the second account is sent before start, so there is a history to clear.
        Peer(b).sendText(a.id, "在吗")
        val (main, tab) = startOnMine(a)
        val hub = main.open(R.id.img_center, UniversalCenterActivity::class.java, tab)
        hub.tap(R.id.tv_qingshu)
        hub.confirmPopup()
        expectToast("清空成功")
        // Wraps the SDK's callback query in await and fetches at most 20 messages of a one-to-one
        // history.
        fun history(user: String) = await<List<V2TIMMessage>> { V2TIMManager.getMessageManager().getC2CHistoryMessageList(user, 20, null, it) }
        assertEquals(0, history(b.id).size)
        // The appaide conversation keeps its single message after clearing.
        assertEquals(1, history("appaide").size)
    }

    // ---- J23 VIP ----------------------------------------------------------------------------------

    @Test
    fun buyingAVipLevelShowsItsBadgeOnTheMineTab() {
        val a = account("13800000001", "阿明")
        // Funded with 200; buying level 2 leaves 72.00, so that level costs 128.
        fund(a, "200")
        val (main, tab) = startOnMine(a)
        val vip = main.open(R.id.tvToVip, VipActivity::class.java, tab)
        vip.tap(R.id.tv_vips2)
        // No password is given, so the helper's default is used.
        enterPassword(vip)
        waitFor("the purchase") { vip.isFinishing }
        assertEquals("开通成功", toast())
        assertEquals(2, accountInfo(a)["level"].asInt)
        assertEquals("72.00", accountInfo(a)["normalAmount"].asString)
        // A second start builds a fresh Mine tab that reads the new level.
        val (_, again) = startOnMine(a)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.img_user_name_gif).visibility)
        // The name colour must equal the ARGB value given here.
        assertEquals(0xFF279BFE.toInt(), again.findViewById<TextView>(R.id.tv_user_name).currentTextColor)
    }

    @Test
    fun vipNeedsTheRightPayPasswordAndTheMoney() {
        val a = account("13800000001", "阿明")
        // A pay password is set but no money is funded, so both failures can be reached one after
        // the other.
        payPassword(a)
        val (main, tab) = startOnMine(a)
        val vip = main.open(R.id.tvToVip, VipActivity::class.java, tab)
        vip.tap(R.id.tv_vips1)
        // A password other than the default is refused first.
        enterPassword(vip, "654321")
        settle(vip)
        assertEquals("支付密码错误", toast())
        vip.tap(R.id.tv_vips1)
        enterPassword(vip)
        settle(vip)
        // The correct password then fails on the balance; the screen stays open and the level
        // stays 0.
        assertEquals("余额不足", toast())
        assertFalse(vip.isFinishing)
        assertEquals(0, accountInfo(a)["level"].asInt)
    }

    // ---- J24 sign-in --------------------------------------------------------------------------------

    @Test
    fun dailySignInAddsPointsOnceADay() {
        val a = account("13800000001", "阿明")
        val (main, tab) = startOnMine(a)
        val sign = main.open(R.id.tv_sigin, SignInActivity::class.java, tab)
        val current = sign.findViewById<TextView>(R.id.tv_current_num)
        // The record loads asynchronously, so the points label is polled until it shows 0.
        waitFor("the record") { current.text.toString() == "当前积分：0" }
        val grid = sign.findViewById<RecyclerView>(R.id.recycler_view)
        // None of the seven day cells shows the signed mark before signing.
        assertTrue(rows(grid, 7).none { it.findViewById<ImageView>(R.id.sign_up).isShown })
        sign.tap(R.id.tv_sign_in_ok)
        waitFor("the new record") { current.text.toString() == "当前积分：10" }
        // After one sign-in the points become 10 and exactly one of the seven cells is marked.
        assertEquals(1, rows(grid, 7).count { it.findViewById<ImageView>(R.id.sign_up).isShown })
        sign.tap(R.id.tv_sign_in_ok)
        settle(sign)
        assertEquals("今日已签到", toast())
        // The server still holds 10 after the second tap, so the repeat added nothing.
        assertEquals(10, call("flying/integral/record", token = a.token).asJsonObject["integral"].asInt)
    }

    // ---- J25 feedback ----------------------------------------------------------------------------------

    @Test
    fun feedbackWithTypeTextAndPictureReachesTheServer() {
        val a = account("13800000001", "阿明")
        val (main, tab) = startOnMine(a)
        val fb = main.open(R.id.tvFeedback, FeedbackActivity::class.java, tab)
        // Six feedback types are listed; the row at index 1 is itself a CheckBox and is checked by
        // the click.
        val types = rows(fb.findViewById(R.id.rcyFeedback), 6)
        types[1].performClick()
        assertTrue((types[1] as CheckBox).isChecked)
        fb.type(R.id.edit_content, "发送图片很慢")
        val imgs = fb.findViewById<RecyclerView>(R.id.rcyImg)
        picture(fb, "pic.png")
        // The image list starts with one row, which is tapped to pick; after the upload, the list
        // shows two rows.
        pickImage(fb, rows(imgs, 1)[0], "pic.png")
        settle(fb)
        rows(imgs, 2)
        fb.tap(R.id.tv_submit)
        waitFor("the feedback") { fb.isFinishing }
        assertEquals("反馈成功", toast())
        // The single stored record is read from the stub and must carry the type key, the typed
        // text and an uploaded image URL.
        val r = JsonParser.parseString(admin("stub/records")).asJsonArray.single().asJsonObject["record"].asJsonObject
        assertEquals("operation", r["type"].asString)
        assertEquals("发送图片很慢", r["content"].asString)
        assertTrue(r["images"].asString.startsWith(server.baseUrl() + "files/"))
    }

    @Test
    fun feedbackAsksForTextThenTypeThenPicture() {
        val a = account("13800000001", "阿明")
        val (main, tab) = startOnMine(a)
        val fb = main.open(R.id.tvFeedbacks, FeedbackActivity::class.java, tab)
        val submit = fb.findViewById<View>(R.id.tv_submit)
        // The checks run in a fixed order: text first, then type, then picture; each click shows
        // only the first missing item.
        submit.performClick()
        assertEquals("请输入反馈意见", toast())
        fb.type(R.id.edit_content, "闪退")
        submit.performClick()
        assertEquals("请选择反馈类型", toast())
        rows(fb.findViewById(R.id.rcyFeedback), 6)[0].performClick()
        submit.performClick()
        assertEquals("请选择反馈图片", toast())
        assertFalse(fb.isFinishing)
        // No record reaches the stub after the refused submits.
        assertEquals("[]", admin("stub/records"))
    }

    // ---- J26 help, J27 placeholders ------------------------------------------------------------------

    @Test
    fun helpCentreShowsCategoriesItemsAndAnAnswer() {
        val a = account("13800000001", "阿明")
        val (main, tab) = startOnMine(a)
        val help = main.open(R.id.tv_help, HelpCenterActivity::class.java, tab)
        // Seven help categories are listed; the first category's question list is shown at start.
        val kinds = rows(help.findViewById(R.id.rcy_help_type), 7)
        assertEquals("常见问题", kinds[0].text(R.id.tv_name))
        val list = help.findViewById<RecyclerView>(R.id.rcy_help_list)
        assertEquals("收不到短信验证码怎么办？", rows(list, 2)[0].text(R.id.tv_names))
        kinds[4].performClick()
        // Choosing category 4 reloads the list asynchronously, so the first row is polled until it
        // changes.
        waitFor("the group answers") { rows(list, 2)[0].text(R.id.tv_names) == "如何创建群聊？" }
        rows(list, 2)[0].performClick()
        // The answer page shows both the answer text and the question that opened it.
        val desc = next(help, HelpCenterDescActivity::class.java)
        assertEquals("在消息页点击「发起群聊」，选择好友后即可创建。", desc.text(R.id.tv_help_desc))
        assertTrue(desc.window.decorView.texts().contains("如何创建群聊？"))
    }

    @Test
    fun favouritesAndCardPackAreEmptyPages() {
        val a = account("13800000001", "阿明")
        val (main, tab) = startOnMine(a)
        // Both entries open the same EmptyActivity class from the same tab, told apart only by the
        // texts they show.
        val fav = main.open(R.id.tv_shouc, EmptyActivity::class.java, tab)
        val cards = main.open(R.id.ll_kabao, EmptyActivity::class.java, tab)
        assertTrue(fav.window.decorView.texts().containsAll(listOf("暂无收藏", "收藏")))
        assertTrue(cards.window.decorView.texts().containsAll(listOf("暂无卡包", "卡包")))
    }
}
