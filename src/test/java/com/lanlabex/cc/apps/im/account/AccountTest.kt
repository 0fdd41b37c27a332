/*
 * Exercises account and session flows against the stub server: the tests build activities with
 * Robolectric, click through their view bindings, and check toasts, the next started screen,
 * TUILogin's logged-in user and values kept in SpHelper. The first group runs whole jobs, and the
 * second group runs the field checks and server refusals those jobs depend on. SMS codes and
 * captcha answers that a user would read are fetched from the stub's admin endpoints, so each one
 * must be fetched after the app has requested it. Some checks skip the UI and talk to the server
 * directly through post, call, passwordLogin and get.
 */
package com.lanlabex.cc.apps.im.account

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.gson.JsonParser
import com.hjq.permissions.Permission
import com.lanlabex.cc.apps.im.AppTest
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.IMApplication
import com.lanlabex.cc.apps.im.databinding.AccountAppealActivityBinding
import com.lanlabex.cc.apps.im.databinding.AccountSwitchingActivityBinding
import com.lanlabex.cc.apps.im.databinding.ActivityMainBinding
import com.lanlabex.cc.apps.im.databinding.CancellationActivityBinding
import com.lanlabex.cc.apps.im.databinding.SettingPwdActivityBinding
import com.lanlabex.cc.apps.im.databinding.UniversalCenterActivityBinding
import com.lanlabex.cc.apps.im.databinding.WebActivityBinding
import com.lanlabex.cc.apps.im.entitys.AccountBean
import com.lanlabex.cc.apps.im.entitys.AppconfigBean
import com.lanlabex.cc.apps.im.ui.activity.AccountAppealActivity
import com.lanlabex.cc.apps.im.ui.activity.AccountSwitchingActivity
import com.lanlabex.cc.apps.im.ui.activity.CancellationAccountActivity
import com.lanlabex.cc.apps.im.ui.activity.LoginActivity
import com.lanlabex.cc.apps.im.ui.activity.MainActivity
import com.lanlabex.cc.apps.im.ui.activity.RegisterActivity
import com.lanlabex.cc.apps.im.ui.activity.SettingPwdActivity
import com.lanlabex.cc.apps.im.ui.activity.UniversalCenterActivity
import com.lanlabex.cc.apps.im.ui.activity.WebActivity
import com.lanlabex.cc.apps.im.ui.activity.WelcomeActivity
import com.lanlabex.cc.apps.im.utils.SpHelper
import com.tencent.qcloud.tuicore.TUILogin
import java.io.File
import java.security.Permission as JavaPermission
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Account and session: log in, register, auto-login, switch, log out, cancel, passwords, appeal, forced logout. */
class AccountTest : AppTest() {

    // ---- the jobs ----------------------------------------------------------------------------

    @Test
    fun autoLoginAtLaunchOpensMainWithItsFourTabs() {
        // The account fields used here are id, phone, password and token. The three checks cover
        // the IM login, the saved accountJson, and the main pager's tab count.
        val a = account("13800000001")
        val main = startAs(a)
        assertEquals(a.id, TUILogin.getLoginUser())
        assertEquals(a.phone, SpHelper.decodeParcelable("accountJson", AccountBean::class.java)?.phone)
        assertEquals(4, main.views(ActivityMainBinding::bind).viewPager.adapter?.itemCount)
    }

    @Test
    fun logInBySmsCode() {
        val a = account("13800000002")
        val login = loginScreen()
        val v = login.viewBinding
        // Remembers the captcha on screen so the wait below proves that tvReYzm really loaded a
        // different one.
        val shown = login.captchaId
        v.tvReYzm.performClick()
        waitFor("a new captcha") { login.captchaId != shown }
        v.editPhone.setText(a.phone)
        v.tvYzm.performClick()
        waitFor("the code to be sent") { toasted("验证码发送成功") }
        // In SMS mode editPwd holds the SMS code. The code is read from the stub only after the
        // "sent" toast, so it exists for this phone.
        v.editPwd.setText(admin("stub/sms?phone=${a.phone}"))
        // The captcha answer is fetched for the captchaId shown now, which is the refreshed one,
        // not `shown`.
        v.editCaptchaCode.setText(admin("stub/captcha?captchaId=${login.captchaId}"))
        v.tvLogin.performClick()
        next(login, MainActivity::class.java)
        assertTrue(toasted("登录成功"))
        assertEquals(a.id, TUILogin.getLoginUser())
        assertEquals(a.id, SpHelper.decodeString("user_id"))
        // autoaccretion_userId collects the ids offered on the switching screen, so a first login
        // gives a one-element set.
        assertEquals(setOf(a.id), SpHelper.decodeStringSet("autoaccretion_userId"))
    }

    @Test
    fun logInByPassword() {
        val a = account("13800000003")
        logIn(loginScreen(), a.phone, a.password)
        assertTrue(toasted("登录成功"))
        assertEquals(a.id, TUILogin.getLoginUser())
    }

    @Test
    fun registerThenLogIn() {
        val login = loginScreen()
        login.viewBinding.tvRegister.performClick()
        val reg = next(login, RegisterActivity::class.java)
        // RegisterActivity loads its own captcha, and its captchaId stays null until it arrives.
        waitFor("the captcha") { reg.captchaId != null }
        reg.viewBinding.run {
            editNickname.setText("新用户")
            editPhone.setText("13800000004")
            editLoginPassword.setText("secret88")
            tvYzm.performClick()
            waitFor("the code to be sent") { toasted("验证码发送成功") }
            editYzm.setText(admin("stub/sms?phone=13800000004"))
            editCaptchaCode.setText(admin("stub/captcha?captchaId=${reg.captchaId}"))
            tvRegister.performClick()
        }
        // The login screen stays open under the register screen, so the same LoginActivity is
        // reused for logging in. The nickname typed at registration then appears in the saved
        // accountJson.
        waitFor("the register screen to close") { reg.isFinishing }
        assertTrue(toasted("注册成功"))
        logIn(login, "13800000004", "secret88")
        assertEquals("新用户", SpHelper.decodeParcelable("accountJson", AccountBean::class.java)?.nickname)
    }

    @Test
    fun appealWithBothIdCardPictures() {
        val appeal = appealScreen()
        val v = appeal.views(AccountAppealActivityBinding::bind)
        // picture returns the bytes that are later compared with what the server stored from each
        // upload.
        val png = picture(appeal, "card.png")
        pickImage(appeal, v.imgIdentityFront, "card.png")
        waitFor("the front to show") { shows(v.imgIdentityFront) }
        pickImage(appeal, v.imgIdentityAnti, "card.png")
        waitFor("the back to show") { shows(v.imgIdentityAnti) }
        fillAppeal(v, "13800000005")
        v.tvSubmit.performClick()
        waitFor("the appeal to be sent") { appeal.isFinishing }
        assertTrue(toasted("成功"))
        // The test takes the last entry of stub/records as the appeal just sent. Its identityFront
        // and identityAnti fields are URLs, fetched with get and compared byte for byte with the
        // picked file.
        val kept = JsonParser.parseString(admin("stub/records")).asJsonArray.last().asJsonObject
        assertEquals("手机丢失，无法接收验证码", kept["reason"].asString)
        assertArrayEquals(png, get(kept["identityFront"].asString))
        assertArrayEquals(png, get(kept["identityAnti"].asString))
    }

    @Test
    fun agreementAndPrivacyPages() {
        val login = loginScreen()
        // The non-null assertion holds because loginScreen already waited for appconfig to be
        // saved.
        val config = SpHelper.decodeParcelable("appconfig", AppconfigBean::class.java)!!
        login.viewBinding.tvXieyi.performClick()
        val agreement = next(login, WebActivity::class.java).views(WebActivityBinding::bind).webPage
        assertEquals(config.account_agreement_address, shadowOf(agreement).lastLoadedUrl)
        login.viewBinding.tvZhengce.performClick()
        // Each link click starts its own WebActivity. The second next(login, …) therefore returns
        // the privacy page, whose loaded URL must equal privacy_policy_address from the saved
        // config.
        val privacy = next(login, WebActivity::class.java).views(WebActivityBinding::bind).webPage
        assertEquals(config.privacy_policy_address, shadowOf(privacy).lastLoadedUrl)
    }

    @Test
    fun addAnotherAccount() {
        val a = account("13800000007")
        val b = account("13800000008")
        val first = logIn(loginScreen(), a.phone, a.password)
        val switching = switching(center(first))
        switching.views(AccountSwitchingActivityBinding::bind).tvAddAccount.performClick()
        val add = next(switching, LoginActivity::class.java)
        waitFor("the captcha") { add.captchaId != null }
        // Opened from the switching screen, the login screen is in "add account" mode: the title
        // reads 添加账号 and the register link is gone.
        assertEquals("添加账号", add.viewBinding.tvTips.text)
        assertEquals(View.GONE, add.viewBinding.tvRegister.visibility)
        logIn(add, b.phone, b.password)
        // Adding an account finishes the first MainActivity, the add screen and the switching
        // screen together.
        assertTrue(first.isFinishing && add.isFinishing && switching.isFinishing)
        assertEquals(b.id, TUILogin.getLoginUser())
        assertEquals(setOf(a.id, b.id), SpHelper.decodeStringSet("autoaccretion_userId"))
    }

    @Test
    fun switchToASavedAccountThenRemoveTheOther() {
        val a = account("13800000009")
        val b = account("13800000010")
        logIn(loginScreen(), a.phone, a.password)
        IMApplication.instance!!.logout()
        // The source is null because the logout was started from the application, not from a
        // screen this test holds.
        val login = next(null, LoginActivity::class.java)
        waitFor("the captcha") { login.captchaId != null }
        val switching = switching(center(logIn(login, b.phone, b.password)))
        val saved = savedAccounts(switching, a)
        // Picking a saved account makes the app exit its process. trapExit refuses that exit, so
        // the test can go on to follow the screens started afterwards.
        trapExit { saved.getChildAt(0).performClick() }
        // the app restarts itself on the saved token of the account picked
        val main = next(next(switching, WelcomeActivity::class.java), MainActivity::class.java)
        assertEquals(a.id, TUILogin.getLoginUser())
        val again = switching(center(main))
        // Taps the tv_sc_account view inside b's row of the list.
        savedAccounts(again, b).getChildAt(0).tap(R.id.tv_sc_account)
        waitFor("the account to go") { again.views(AccountSwitchingActivityBinding::bind).rcyAccount.adapter?.itemCount == 0 }
        assertEquals(setOf(a.id), SpHelper.decodeStringSet("autoaccretion_userId"))
        // Removing b also leaves no string set stored under b's own id.
        assertNull(SpHelper.decodeStringSet(b.id))
    }

    @Test
    fun logOutKeepsTheSavedAccounts() {
        val a = account("13800000011")
        val main = logIn(loginScreen(), a.phone, a.password)
        val center = center(main)
        center.views(UniversalCenterActivityBinding::bind).tvLogout.performClick()
        next(center, LoginActivity::class.java)
        // Logging out finishes Main, clears the IM user, user_id and user_token, and keeps the
        // saved-account set for switching.
        assertTrue(main.isFinishing)
        assertNull(TUILogin.getLoginUser())
        assertTrue(SpHelper.decodeString("user_id").isNullOrEmpty() && SpHelper.decodeString("user_token").isNullOrEmpty())
        assertEquals(setOf(a.id), SpHelper.decodeStringSet("autoaccretion_userId"))
    }

    @Test
    fun cancelTheAccount() {
        val a = account("13800000012")
        val center = center(startAs(a))
        center.views(UniversalCenterActivityBinding::bind).tvCancellation.performClick()
        val cancel = next(center, CancellationAccountActivity::class.java)
        val v = cancel.views(CancellationActivityBinding::bind)
        v.tvSubmit.performClick()
        // Submitting with no reason is refused with a toast before any request is sent.
        assertEquals("请输入注销原因", toast())
        v.editReason.setText("不再使用")
        v.tvSubmit.performClick()
        next(cancel, LoginActivity::class.java)
        assertTrue(toasted("注销成功!"))
        // After cancelling, the old token is refused by flying/auth/info with code 505. A password
        // login then reports wrong credentials.
        assertEquals(505, post("flying/auth/info", token = a.token)["code"].asInt)
        assertEquals("账号或密码错误", passwordLogin(a.phone, a.password)["message"].asString)
    }

    @Test
    fun changeTheLoginPassword() {
        val a = account("13800000013")
        val center = center(startAs(a))
        center.views(UniversalCenterActivityBinding::bind).tvSettinPwd.performClick()
        val setting = next(center, SettingPwdActivity::class.java)
        setPassword(setting, a.phone, "newpass99", "newpass99")
        waitFor("the password to be changed") { setting.isFinishing }
        assertTrue(toasted("登录密码修改成功"))
        // Code 200 from a direct password login shows that the new password is the one the server
        // keeps.
        assertEquals(200, passwordLogin(a.phone, "newpass99")["code"].asInt)
    }

    @Test
    fun setThePayPassword() {
        val a = account("13800000014")
        startAs(a)
        // opened as the wallet's "设置支付密码" opens it (the wallet screen is the wallet tests' part)
        val intent = Intent(app, SettingPwdActivity::class.java).putExtra("settingType", 1)
        val setting = Robolectric.buildActivity(SettingPwdActivity::class.java, intent).setup().get()
        setPassword(setting, a.phone, "2468109", "2468109")
        waitFor("the pay password to be set") { setting.isFinishing }
        // Seven digits "2468109" are typed, and the field keeps six, "246810". The confirm field
        // keeps the same six, so the two entries still match.
        assertEquals("246810", setting.views(SettingPwdActivityBinding::bind).editLoginPassword.text.toString())
        assertTrue(toasted("支付密码设置成功"))
        assertEquals("true", accountInfo(a)["hasPayPassword"].asString)
    }

    @Test
    fun kickedOfflineOrSigExpiredReturnsToLogin() {
        val a = account("13800000015")
        // The loop runs twice, each time on a fresh startAs. "kick" must lead to the
        // repeat_login_tip toast, and "expireSig" to the expired_login_tip toast.
        for ((op, tip) in listOf("kick" to R.string.repeat_login_tip, "expireSig" to R.string.expired_login_tip)) {
            val main = startAs(a)
            // The stub endpoint sends the named IM event for this userID while Main is open.
            post("stub/im/$op", mapOf("userID" to a.id))
            next(main, LoginActivity::class.java)
            assertTrue(toasted(app.getString(tip)))
            assertTrue(SpHelper.decodeString("user_id").isNullOrEmpty())
        }
    }

    // ---- the rules and error paths they rest on ------------------------------------------------

    @Test
    fun loginChecksItsFieldsThenShowsTheServersRefusal() {
        val login = loginScreen()
        val v = login.viewBinding
        // Validation stops at the first empty field, in this order: phone, SMS code, captcha. The
        // "send code" button checks the phone as well.
        v.tvYzm.performClick()
        assertEquals("请输入手机号", toast())
        v.tvLogin.performClick()
        assertEquals("请输入手机号", toast())
        v.editPhone.setText("13800000016")
        v.tvLogin.performClick()
        assertEquals("请输入验证码", toast())
        v.editPwd.setText("123456")
        v.tvLogin.performClick()
        assertEquals("输入图形验证码", toast())
        v.editCaptchaCode.setText("0000")
        // "0000" passes the local checks, so the server's refusal of the wrong captcha is what
        // shows, and no screen opens.
        v.tvLogin.performClick()
        expectToast("图形验证码错误，请点击刷新")
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun passwordLoginFromANewDeviceSwitchesToSmsCode() {
        val phone = "13800000017"
        val (cid, code) = captcha()
        // The direct registration binds the phone to the deviceId "another-phone", which is not
        // this test's deviceId. The later password login therefore counts as coming from a new
        // device.
        call("flying/auth/register", mapOf("captchaId" to cid, "captchaCode" to code, "phone" to phone, "smsCode" to smsCode(phone),
            "loginPassword" to "pass1234", "nickname" to "别处注册", "deviceId" to "another-phone", "deviceName" to "test"))
        val login = loginScreen()
        val v = login.viewBinding
        v.tvLoginPwd.performClick()
        v.editPhone.setText(phone)
        v.editPwd.setText("pass1234")
        v.editCaptchaCode.setText(admin("stub/captcha?captchaId=${login.captchaId}"))
        v.tvLogin.performClick()
        expectToast("新设备登录，请使用短信验证码登录")
        // The refusal switches the screen to SMS mode: the code button appears, and editPwd is
        // cleared with its hint changed to 验证码.
        assertEquals(View.VISIBLE, v.tvYzm.visibility)
        assertEquals("", v.editPwd.text.toString())
        assertEquals("验证码", v.editPwd.hint)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun launchWithAnExpiredUserSigGoesToLogin() {
        val a = account("13800000018")
        // The IM signature is expired on the stub before launch, while the token and id saved
        // below still look like a live session.
        post("stub/im/expireSig", mapOf("userID" to a.id))
        SpHelper.encode("user_token", a.token)
        SpHelper.encode("user_id", a.id)
        next(Robolectric.buildActivity(WelcomeActivity::class.java).setup().get(), LoginActivity::class.java)
        assertNull(TUILogin.getLoginUser())
    }

    @Test
    fun launchWithARevokedTokenLogsOut() {
        val a = account("13800000019")
        // Deleting this test's deviceId with the account's token makes the token invalid for this
        // device before launch.
        call("flying/device/delete", mapOf("deviceId" to deviceId), a.token)
        SpHelper.encode("user_token", a.token)
        SpHelper.encode("user_id", a.id)
        next(Robolectric.buildActivity(WelcomeActivity::class.java).setup().get(), LoginActivity::class.java)
        assertTrue(toasted("登录已失效，请重新登录"))
        assertTrue(SpHelper.decodeString("user_id").isNullOrEmpty() && SpHelper.decodeString("user_token").isNullOrEmpty())
    }

    @Test
    fun launchWithTheServerDownGoesToLogin() {
        val a = account("13800000020")
        SpHelper.encode("user_token", a.token)
        SpHelper.encode("user_id", a.id)
        // With the server stopped, Welcome still hands over to login, showing the network-failure
        // toast.
        server.stop()
        next(Robolectric.buildActivity(WelcomeActivity::class.java).setup().get(), LoginActivity::class.java)
        assertEquals("网络连接失败，请检查网络", toast())
    }

    @Test
    fun appealShowsTheServersRefusals() {
        val appeal = appealScreen()
        val v = appeal.views(AccountAppealActivityBinding::bind)
        picture(appeal, "card.png")
        // The file has a .png name but holds text, so picking it must be refused with 只能上传图片.
        File(appeal.getExternalFilesDir("Pictures"), "note.png").writeText("not a picture")
        pickImage(appeal, v.imgIdentityFront, "note.png")
        expectToast("只能上传图片")
        fillAppeal(v, "13800000020")
        v.tvSubmit.performClick()
        // The front picture was refused, so submitting asks for the ID card first.
        assertEquals("请选择身份证", toast())
        pickImage(appeal, v.imgIdentityFront, "card.png")
        waitFor("the front to show") { shows(v.imgIdentityFront) }
        pickImage(appeal, v.imgIdentityAnti, "card.png")
        waitFor("the back to show") { shows(v.imgIdentityAnti) }
        // Both pictures are now present, so only the five-digit phone can cause the refusal. The
        // screen stays open and no success toast appears.
        v.editPhone.setText("12345")
        v.tvSubmit.performClick()
        expectToast("请输入正确的手机号")
        assertFalse(appeal.isFinishing)
        assertFalse(toasted("成功"))
    }

    @Test
    fun registerRefusesATakenPhone() {
        val a = account("13800000021")
        val login = loginScreen()
        login.viewBinding.tvRegister.performClick()
        val reg = next(login, RegisterActivity::class.java)
        waitFor("the captcha") { reg.captchaId != null }
        reg.viewBinding.run {
            editNickname.setText("又一个")
            editPhone.setText(a.phone)
            editLoginPassword.setText("secret88")
            // smsCode fetches a code without pressing tvYzm. The refusal must therefore come from
            // the taken phone, not from a missing code.
            editYzm.setText(smsCode(a.phone))
            editCaptchaCode.setText(admin("stub/captcha?captchaId=${reg.captchaId}"))
            tvRegister.performClick()
        }
        expectToast("该手机号已注册")
        assertFalse(reg.isFinishing)
    }

    @Test
    fun settingAPasswordChecksBothEntriesAndTheCode() {
        val a = account("13800000022")
        val center = center(startAs(a))
        center.views(UniversalCenterActivityBinding::bind).tvSettinPwd.performClick()
        val setting = next(center, SettingPwdActivity::class.java)
        setPassword(setting, a.phone, "newpass99", "newpass98")
        // The mismatch between the two entries is caught on screen before any request is sent.
        assertEquals("两次输入密码不正确", toast())
        val v = setting.views(SettingPwdActivityBinding::bind)
        v.editLoginPassword1.setText("newpass99")
        // The entries now match, so "000000" is sent and refused by the server as a wrong code.
        // The original password still logs in afterwards.
        v.editYzm.setText("000000")
        v.tvSubmit.performClick()
        expectToast("短信验证码错误或已过期")
        assertFalse(setting.isFinishing)
        assertEquals(200, passwordLogin(a.phone, a.password)["code"].asInt)
    }

    // ---- helpers -----------------------------------------------------------------------------

    private fun <B> Activity.views(bind: (View) -> B): B = bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    /** Welcome with nothing saved: the login screen, as soon as Welcome starts it; then the app config saved and the captcha shown. */
    private fun loginScreen(): LoginActivity {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val login = next(welcome, LoginActivity::class.java)
        // The config is awaited before the captcha because later tests read appconfig from
        // SpHelper right after this returns.
        waitFor("the app config") { SpHelper.decodeParcelable("appconfig", AppconfigBean::class.java) != null }
        waitFor("the captcha") { login.captchaId != null }
        return login
    }

    /** Logs in on the login screen in password mode. */
    private fun logIn(login: LoginActivity, phone: String, password: String): MainActivity {
        login.viewBinding.run {
            // Switches to password mode first, so editPwd takes the password rather than an SMS
            // code.
            tvLoginPwd.performClick()
            editPhone.setText(phone)
            editPwd.setText(password)
            editCaptchaCode.setText(admin("stub/captcha?captchaId=${login.captchaId}"))
            tvLogin.performClick()
        }
        return next(login, MainActivity::class.java)
    }

    /**
     * Each call takes a fresh captcha id and answer pair and posts a password login with this
     * test's deviceId. It returns the response JSON, whose "code" and "message" the tests read.
     */
    private fun passwordLogin(phone: String, password: String) = captcha().let { (cid, code) ->
        post("flying/auth/login", mapOf("phone" to phone, "loginType" to "pass", "password" to password,
            "captchaId" to cid, "captchaCode" to code, "deviceId" to deviceId))
    }

    private fun center(main: MainActivity) = main.open(R.id.img_center, UniversalCenterActivity::class.java, mine(main))

    private fun switching(center: UniversalCenterActivity): AccountSwitchingActivity {
        // The switching screen is reached from the center screen's account-switching entry and
        // taken as the activity that center starts next.
        center.views(UniversalCenterActivityBinding::bind).tvAccountSwitching.performClick()
        return next(center, AccountSwitchingActivity::class.java)
    }

    /** The switching screen's list, once it shows [only] as the one other saved account. */
    private fun savedAccounts(switching: AccountSwitchingActivity, only: Account): ViewGroup {
        val list = switching.views(AccountSwitchingActivityBinding::bind).rcyAccount
        waitFor("the saved account") { list.childCount == 1 }
        assertEquals(only.phone, list.getChildAt(0).text(R.id.tv_phone))
        return list
    }

    /** Runs [action], then the looper until the app exits the process: the exit is refused, so the test goes on. */
    @Suppress("DEPRECATION", "removal")
    private fun trapExit(action: () -> Unit) {
        // Every permission check is allowed, and only checkExit throws, so System.exit becomes a
        // SecurityException carrying the status.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: JavaPermission) {}
            override fun checkPermission(perm: JavaPermission, context: Any?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            action()
            // The condition never holds, so the exit's exception is the expected way out of this
            // wait. The catch requires status 0.
            waitFor("the app to exit") { false }
        } catch (e: SecurityException) {
            assertEquals("exit 0", e.message)
        } finally {
            // Removes the manager even on failure, so later tests do not run with exits refused.
            System.setSecurityManager(null)
        }
    }

    private fun appealScreen(): AccountAppealActivity {
        val login = loginScreen()
        login.viewBinding.tvSq.performClick()
        // Grants the storage permission through the shadow application before the appeal screen is
        // taken.
        shadowOf(app).grantPermissions(Permission.MANAGE_EXTERNAL_STORAGE)
        return next(login, AccountAppealActivity::class.java)
    }

    private fun fillAppeal(v: AccountAppealActivityBinding, phone: String) {
        v.editRealname.setText("张三")
        v.editPhone.setText(phone)
        // The appeal uses fixed values: an 18-character ID number ending in X and the reason that
        // appealWithBothIdCardPictures later finds in the stored record.
        v.editIdentity.setText("11010519491231002X")
        v.editText.setText("手机丢失，无法接收验证码")
    }

    /** Whether [image] shows a loaded picture (37×23, fitted to the view), not the square icon shown when loading fails. */
    private fun shows(image: ImageView) = (image.drawable as? BitmapDrawable)?.bitmap?.let { it.width != it.height } == true

    private fun setPassword(setting: SettingPwdActivity, phone: String, password: String, again: String) {
        val v = setting.views(SettingPwdActivityBinding::bind)
        // The screen must open with the account's phone already filled in, since the code is sent
        // to that phone.
        assertEquals(phone, v.editPhone.text.toString())
        v.tvYzm.performClick()
        // This screen's "code sent" toast is 发送验证码成功, which is worded differently from the login
        // and register screens' 验证码发送成功.
        waitFor("the code to be sent") { toasted("发送验证码成功") }
        v.editYzm.setText(admin("stub/sms?phone=$phone"))
        v.editLoginPassword.setText(password)
        v.editLoginPassword1.setText(again)
        v.tvSubmit.performClick()
    }

    /**
     * Downloads a stored upload with a plain OkHttp client, closing the response after its body
     * has been read into memory.
     */
    private fun get(url: String): ByteArray =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
}
