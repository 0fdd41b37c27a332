/*
 * Robolectric tests that drive the wallet screens reached from the Mine tab against a test
 * backend, and check both what the views show and what the server then holds. Each test makes a
 * fresh account with its own phone number, so no test sees another's cards or bills. Server state
 * is prepared through direct calls (payPassword, realName, bindCard, fund) before startAs, so the
 * screens load it on their first request. The private helpers build on one another: wallet opens
 * 我的钱包, newCard goes on to the add-card screen, and pickCard finishes a card choice that the
 * caller started by tapping tv_select_card. Screens load asynchronously, so waitFor guards every
 * read of loaded data.
 */
package com.lanlabex.cc.apps.im.wallet

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.NumberPicker
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanlabex.cc.apps.im.AppTest
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.https.AppUrl
import com.lanlabex.cc.apps.im.ui.activity.BankDescActivity
import com.lanlabex.cc.apps.im.ui.activity.BillDescNewActivity
import com.lanlabex.cc.apps.im.ui.activity.BillDetailedActivity
import com.lanlabex.cc.apps.im.ui.activity.CashOutActivity
import com.lanlabex.cc.apps.im.ui.activity.MainActivity
import com.lanlabex.cc.apps.im.ui.activity.MineBalanceActivity
import com.lanlabex.cc.apps.im.ui.activity.MyCardListActivity
import com.lanlabex.cc.apps.im.ui.activity.NewCardActivity
import com.lanlabex.cc.apps.im.ui.activity.RealNameActivity
import com.lanlabex.cc.apps.im.ui.activity.RechargeActivity
import com.lanlabex.cc.apps.im.ui.activity.SupportedBanksActivity
import com.lanlabex.cc.apps.im.ui.activity.TransactionActivity
import com.lanlabex.cc.apps.im.ui.adapters.BillDetailedAdapter
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Wallet jobs from the Mine tab: balance, real name, cards, recharge, withdrawal, pay password, bills. */
class WalletTest : AppTest() {

    /** Mine tab → 我的钱包. */
    private fun wallet(main: MainActivity) = main.open(R.id.layoutBalance, MineBalanceActivity::class.java, mine(main))

    /** Picks a card in the card list that [from] opened for a result, and hands the result back. */
    private fun pickCard(from: Activity, row: Int) {
        // The caller must already have tapped its card selector, which starts MyCardListActivity
        // from it; next takes that started screen.
        val list = next(from, MyCardListActivity::class.java)
        // Waiting for row + 1 bank rows makes sure the tapped position holds a loaded card rather
        // than the footer; picking row 1 waits for 2 cards.
        cards(list, row + 1)
        tapRow(list.findViewById(R.id.rcyCards), row)
        // Handing the list's result back to the caller is what makes CashOutActivity show the
        // picked card and set paywayId, as J48 checks.
        list.resultTo(from)
    }

    /** 我的钱包 → 我的银行卡 → the add-card footer. */
    private fun newCard(w: Activity): Pair<MyCardListActivity, NewCardActivity> {
        val list = w.open(R.id.rlayoutCard, MyCardListActivity::class.java)
        // The add-card view is child 0 of the adapter's footer layout; `!!` fails the test at once
        // if the adapter has no footer.
        val adapter = list.findViewById<RecyclerView>(R.id.rcyCards).adapter as BaseQuickAdapter<*, *>
        adapter.footerLayout!!.getChildAt(0).performClick()
        return list to next(list, NewCardActivity::class.java)
    }

    /** The texts of the view [id] in the rows [rv] shows. */
    private fun rowTexts(rv: RecyclerView, id: Int): List<String> =
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** Waits for [n] card rows in the card list (before it loads, row 0 is the add-card footer). */
    private fun cards(list: Activity, n: Int) = waitFor("$n cards") { rowTexts(list.findViewById(R.id.rcyCards), R.id.tv_bankname).size >= n }

    @Test
    fun walletShowsTheServersBalanceAndPassesTheWithdrawRules() { // J45
        val a = account("13800000001")
        val main = startAs(a)
        fund(a, "100") // after the start: the cached account still says 0.00
        val w = wallet(main)
        // The balance arrives from the server after the screen opens, so the test waits; the
        // funded "100" is shown with two decimals as "100.00".
        waitFor("the balance") { w.text(R.id.tvLastMoney) == "100.00" }
        // Once the balance has loaded, the values AppsUtils returns match the server's account,
        // with the default name built from the phone number.
        assertEquals("100.00", AppsUtils.userBalance())
        assertEquals("用户13800000001", AppsUtils.userName())
        // The withdraw rules live in MineBalanceActivity's private illustrate field, read by
        // reflection; the test waits for them before opening CashOutActivity, whose tip shows the
        // minimum from those rules.
        val rules = MineBalanceActivity::class.java.getDeclaredField("illustrate").apply { isAccessible = true }
        waitFor("the withdraw rules") { rules.get(w) != null }
        assertEquals("最低提现100元", w.open(R.id.tvCashOut, CashOutActivity::class.java).text(R.id.tv_tip))
    }

    @Test
    fun realNameThroughTheFaceCheck() { // J15
        val a = account("13800000002")
        // The camera, phone-state and storage permissions are granted up front so the face check
        // is not held up by permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val w = wallet(startAs(a))
        val r = w.open(R.id.tvRealName, RealNameActivity::class.java)
        r.type(R.id.edit_realname, "张三")
        r.type(R.id.edit_identity, "11010519491231002X")
        r.tap(R.id.tv_submits)
        waitFor("the verified view") { r.findViewById<View>(R.id.rlayoutRealNameYes).visibility == View.VISIBLE }
        assertEquals("张三", r.text(R.id.tvName))
        // The 18-character id number keeps its first 4 and last 4 characters, and the 10 in
        // between become stars.
        assertEquals("1101**********002X", r.text(R.id.tv_identity))
        // The server's auth flag and the app's local state must both say verified.
        assertTrue(accountInfo(a)["auth"].asBoolean)
        assertTrue(AppsUtils.hasRealNameUser())
    }

    @Test
    fun cardListShowsEachCardAndPicksOneForAWithdrawal() { // J48
        val a = account("13800000003")
        payPassword(a)
        realName(a)
        bindCard(a)
        // The second card's id is kept so the pick can be matched by paywayId, not only by its
        // masked text.
        val ccb = bindCard(a, "6217001234567890122")
        val w = wallet(startAs(a))
        val list = w.open(R.id.rlayoutCard, MyCardListActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rcyCards)
        cards(list, 2)
        // Rows come in the order the cards were bound: the default card from bindCard(a), then the
        // 6217 card.
        assertEquals(listOf("中国工商银行", "中国建设银行"), rowTexts(rv, R.id.tv_bankname))
        assertEquals("6217 **** **** 0122", rowTexts(rv, R.id.tv_bankcard)[1])
        // Finishing the list returns to the wallet, so the cash-out screen is opened from the
        // wallet itself.
        list.finish()
        val out = w.open(R.id.tvCashOut, CashOutActivity::class.java)
        out.tap(R.id.tv_select_card)
        pickCard(out, 1)
        assertEquals("6217 **** **** 0122", out.text(R.id.tv_select_card))
        // Row 1 is the 6217 card, so the picked paywayId must be the id bindCard returned for it.
        assertEquals(ccb, out.paywayId)
    }

    @Test
    fun bindANewCardWithItsSmsCode() { // J49
        val a = account("13800000004")
        realName(a)
        val (list, card) = newCard(wallet(startAs(a)))
        val banks = card.open(R.id.tv_cha_card, SupportedBanksActivity::class.java).findViewById<TableLayout>(R.id.table)
        // The table holds a header row plus one row per bank, so 9 children mean 8 supported
        // banks.
        waitFor("the supported banks") { banks.childCount == 9 }
        // Child 1 is the first bank, because child 0 is the header row.
        assertEquals(listOf("中国工商银行", "50000元", "50000元"),
            (banks.getChildAt(1) as TableRow).let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } })
        card.type(R.id.edit_bankname, "张三")
        card.type(R.id.edit_bankcard, "6222020200112230")
        // The typed number is echoed in groups of four: "6222020200112230" becomes "6222 0202 0011
        // 2230".
        assertEquals("6222 0202 0011 2230", card.text(R.id.tv_bankid))
        card.type(R.id.edit_phone, a.phone)
        card.tap(R.id.tv_submit)
        val sms = popup(card, R.id.edit_bankcard)
        // The SMS code is read back from the test server's admin endpoint for this phone, so the
        // correct code is entered.
        sms.type(R.id.edit_bankcard, admin("stub/sms?phone=${a.phone}"))
        sms.tap(R.id.tv_submit)
        // A successful bind finishes NewCardActivity.
        waitFor("the card bound") { card.isFinishing }
        expectToast("绑卡成功")
        // The server stores the card and lists it masked, keeping only its first and last four
        // digits.
        assertEquals("6222 **** **** 2230", call("flying/hnapay/cardlist", token = a.token).asJsonArray[0].asJsonObject["bankcard"].asString)
        // The list that opened the add-card screen reloads and shows the new card as row 0.
        cards(list, 1)
        assertEquals("中国工商银行", rowTexts(list.findViewById(R.id.rcyCards), R.id.tv_bankname)[0])
    }

    @Test
    fun unbindACardFromItsDetails() { // J50
        val a = account("13800000005")
        realName(a)
        bindCard(a)
        val w = wallet(startAs(a))
        val list = w.open(R.id.rlayoutCard, MyCardListActivity::class.java)
        cards(list, 1)
        // Tapping a card row opens its details rather than returning a result, since the list was
        // opened directly from the wallet.
        tapRow(list.findViewById(R.id.rcyCards), 0)
        val desc = next(list, BankDescActivity::class.java)
        assertEquals("6222 **** **** 2230", desc.text(R.id.tv_bankcard))
        desc.tap(R.id.tv_submit)
        waitFor("the unbinding") { desc.isFinishing }
        expectToast("解绑成功")
        assertEquals(0, call("flying/hnapay/cardlist", token = a.token).asJsonArray.size())
        // Besides the server's empty card list, the open list's adapter data must empty too.
        waitFor("the row removed") { (list.findViewById<RecyclerView>(R.id.rcyCards).adapter as BaseQuickAdapter<*, *>).data.isEmpty() }
    }

    @Test
    fun rechargeWaitsForTheBankToPay() { // J46
        val a = account("13800000006")
        payPassword(a)
        realName(a)
        bindCard(a)
        val w = wallet(startAs(a))
        val r = w.open(R.id.tvRecharge, RechargeActivity::class.java)
        tapRow(r.findViewById(R.id.rcyMoney), 3) // ¥100
        r.tap(R.id.tv_select_card)
        pickCard(r, 0)
        r.tap(R.id.tv_submit)
        // The bank's SMS code is asked for before the pay password.
        val sms = popup(r, R.id.edit_bankcard)
        sms.type(R.id.edit_bankcard, admin("stub/sms?phone=${a.phone}"))
        sms.tap(R.id.tv_submit)
        assertEquals("￥100", popup(r, R.id.et_passwd).text(R.id.tv_money))
        tapRow(r.findViewById(R.id.rcyMoney), 4) // ¥200, tapped while the password is asked: the ¥100 shown stands
        enterPassword(r)
        waitFor("the recharge submitted") { r.isFinishing }
        expectToast("充值已提交，等待银行确认到账")
        assertTrue(w.isFinishing) // reqInfo closes the wallet
        // The recharge is only submitted, so the balance stays 0.00 until bankPays completes the
        // payment; the ¥100 then lands as "100.00".
        assertEquals("0.00", balance(a))
        bankPays(a)
        assertEquals("100.00", balance(a))
    }

    @Test
    fun withdrawTakesTheAmountAndTheFee() { // J47
        val a = account("13800000007")
        fund(a, "200")
        val w = wallet(startAs(a))
        val rules = MineBalanceActivity::class.java.getDeclaredField("illustrate").apply { isAccessible = true }
        waitFor("the withdraw rules") { rules.get(w) != null }
        val out = w.open(R.id.tvCashOut, CashOutActivity::class.java)
        out.tap(R.id.tvUnit)
        // Tapping tvUnit fills in the whole balance, "200.00".
        assertEquals("200.00", out.text(R.id.edit_amount))
        out.type(R.id.edit_amount, "100")
        out.tap(R.id.tv_select_card)
        pickCard(out, 0)
        out.tap(R.id.tv_submit)
        val dialog = popup(out, R.id.et_passwd)
        // The fee on 100 is 100 × 0.6% = 0.60, plus the 2 service fee, 2.60 in all.
        assertEquals("手续费率0.6%", dialog.text(R.id.tv_tip1))
        assertEquals("服务费2元", dialog.text(R.id.tv_tip2))
        enterPassword(out)
        waitFor("the withdrawal") { out.isFinishing }
        expectToast("提现申请已提交，预计2小时内到账")
        // 200 − 100 − 2.60 leaves "97.40".
        assertEquals("97.40", balance(a))
    }

    @Test
    fun payPasswordPopupCancelsAndTheServerChecksThePassword() { // J58
        val a = account("13800000008")
        fund(a, "200")
        val w = wallet(startAs(a))
        val out = w.open(R.id.tvCashOut, CashOutActivity::class.java)
        out.type(R.id.edit_amount, "100")
        out.tap(R.id.tv_select_card)
        pickCard(out, 0)
        out.tap(R.id.tv_submit)
        popup(out, R.id.et_passwd).tap(R.id.tv_cancel)
        // Cancelling must dismiss the password popup so that none of the remaining popups holds
        // et_passwd.
        assertTrue(popups(out).none { it.findViewById<View>(R.id.et_passwd) != null })
        out.tap(R.id.tv_submit)
        // 654321 differs from the account's pay password, 123456 in the direct calls, so the
        // server refuses it.
        enterPassword(out, "654321")
        expectToast("支付密码错误")
        // After the refusal the screen stays open and the balance is untouched at "200.00".
        assertFalse(out.isFinishing)
        assertEquals("200.00", balance(a))
    }

    @Test
    fun billsOfTheMonthByTypeWithTheirTotals() { // J51
        val a = account("13800000009")
        // fund returns the card it paid from, used below as the withdrawal's paywayId.
        val card = fund(a, "200")
        // A direct 100 withdrawal costs 100 + 2.60 in fees, so its bill reads "-102.60".
        call("flying/payment/withdrawal", mapOf("channel" to "hnapay", "amount" to "100", "payPassword" to "123456",
            "paywayId" to card), a.token)
        val w = wallet(startAs(a))
        val bills = w.open(R.id.tvBill, BillDetailedActivity::class.java)
        val rv = bills.findViewById<RecyclerView>(R.id.rcyList)
        val amounts = { (rv.adapter as BillDetailedAdapter).data.map { it.amount } }
        waitFor("two bills") { amounts().size == 2 }
        // Bills come newest first: the withdrawal, then the "+200.00" from funding.
        assertEquals(listOf("-102.60", "+200.00"), amounts())
        waitFor("the first row") { rowTexts(rv, R.id.tvMoney).firstOrNull() == "-102.60" }
        waitFor("the totals") { bills.text(R.id.tv_revenue) == "收入：200.00   支出：102.60" }
        waitFor("the categories") { rowTexts(bills.findViewById(R.id.rcy_desc), R.id.tv_name).size == 2 }
        assertEquals(listOf("提现", "充值"), rowTexts(bills.findViewById(R.id.rcy_desc), R.id.tv_name))
        bills.tap(R.id.ll_all)
        val picker = popup(bills)
        // Picker value 2 selects 提现 in the order 全部, 充值, 提现.
        picker.allViews.filterIsInstance<NumberPicker>().first().value = 2 // 全部, 充值, 提现, ...
        picker.clickText("确定")
        waitFor("the withdrawals only") { amounts().size == 1 }
        assertEquals("提现", bills.text(R.id.tv_all))
        assertEquals(listOf("-102.60"), amounts())
    }

    @Test
    fun billDetailOpensTheTransferBehindIt() { // J52
        val a = account("13800000010")
        val b = account("13800000011", "小明")
        fund(a, "100")
        call("flying/transfer/send", mapOf("amount" to "5", "payPassword" to "123456", "toAccount" to b.id, "greeting" to "饭钱"), a.token)
        val w = wallet(startAs(a))
        val bills = w.open(R.id.tvBill, BillDetailedActivity::class.java)
        // Row 0 is the newest bill, the 5 transfer, not the funding bill.
        tapRow(bills.findViewById(R.id.rcyList), 0)
        val desc = next(bills, BillDescNewActivity::class.java)
        waitFor("the bill") { desc.text(R.id.tv_amount) == "-5.00" }
        assertEquals("转账给小明", desc.text(R.id.tv_remark))
        assertEquals("转账", rowTexts(desc.findViewById(R.id.rcy_bill_info), R.id.tv_value)[0])
        assertEquals("查看转账", desc.text(R.id.tv_submit))
        val t = desc.open(R.id.tv_submit, TransactionActivity::class.java)
        waitFor("the transfer") { t.text(R.id.tv_greeting) == "饭钱" }
        assertEquals("¥5.00", t.text(R.id.tv_amount))
        assertEquals(View.GONE, t.findViewById<View>(R.id.tv_submit).visibility) // the sender may not accept it
    }

    @Test
    fun aFailedBillPageIsAskedForAgain() {
        val a = account("13800000015")
        val b = account("13800000016")
        fund(a, "100")
        // The 20 transfers plus the funding bill make 21 bills, one more than the first page of
        // 20.
        repeat(20) { call("flying/transfer/send", mapOf("amount" to "1", "payPassword" to "123456", "toAccount" to b.id), a.token) }
        val bills = wallet(startAs(a)).open(R.id.tvBill, BillDetailedActivity::class.java)
        val rows = { (bills.findViewById<RecyclerView>(R.id.rcyList).adapter as BillDetailedAdapter).data.size }
        waitFor("the first page") { rows() == 20 }
        val refresh = bills.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Nothing listens on port 1 of the loopback address, so the next page request fails with
        // the network toast.
        AppUrl.baseUrl = "http://127.0.0.1:1/"
        refresh.autoLoadMore()
        expectToast("网络连接失败，请检查网络")
        AppUrl.baseUrl = server.baseUrl()
        // The retry waits until the failed load has returned the layout to RefreshState.None
        // before starting a second load.
        waitFor("the footer to close") { refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        // Reaching 21 rows shows the failed page was requested again and appended.
        waitFor("the second page") { rows() == 21 }
    }

    @Test
    fun emptyFieldsAreCaughtOnTheScreens() {
        val a = account("13800000012")
        val w = wallet(startAs(a))
        val r = w.open(R.id.tvRecharge, RechargeActivity::class.java)
        // Empty or missing fields are refused on each screen with a toast, before any request.
        r.tap(R.id.tv_submit)
        expectToast("请输入或者选择充值金额")
        r.type(R.id.edit_amount, "50")
        r.tap(R.id.tv_submit)
        expectToast("请选择银行卡")
        val real = w.open(R.id.tvRealName, RealNameActivity::class.java)
        real.type(R.id.edit_realname, "张三")
        real.tap(R.id.tv_submits)
        expectToast("请输入身份证号")
        val card = newCard(w).second
        card.type(R.id.edit_bankcard, "6222020200112230")
        card.tap(R.id.tv_submit)
        expectToast("请输入手机号")
        // No card reached the server from the refused form.
        assertEquals(0, call("flying/hnapay/cardlist", token = a.token).asJsonArray.size())
    }

    @Test
    fun theServerRefusesWhatItsRulesForbid() {
        val a = account("13800000013")
        payPassword(a)
        val w = wallet(startAs(a))
        val card = newCard(w).second
        card.type(R.id.edit_bankcard, "6222020200112230")
        card.type(R.id.edit_phone, a.phone)
        card.tap(R.id.tv_submit)
        // Binding before real-name verification is refused by the server; after realName(a) the
        // same form is submitted again.
        expectToast("请先完成实名认证")
        realName(a)
        card.tap(R.id.tv_submit)
        // 000000 is not the code the server issued, so the bind is refused and the screen stays
        // open.
        popup(card, R.id.edit_bankcard).type(R.id.edit_bankcard, "000000")
        popup(card, R.id.edit_bankcard).tap(R.id.tv_submit)
        expectToast("短信验证码错误或已过期")
        assertFalse(card.isFinishing)
        // A card bound directly on the server gives the withdrawal something to pick.
        bindCard(a)
        val out = w.open(R.id.tvCashOut, CashOutActivity::class.java)
        out.type(R.id.edit_amount, "50")
        out.tap(R.id.tv_select_card)
        pickCard(out, 0)
        out.tap(R.id.tv_submit)
        enterPassword(out)
        // 50 is below the 100 minimum; the server's message formats it as "100.00元", unlike the
        // tip "最低提现100元" in J45.
        expectToast("最低提现100.00元")
        // The account was never funded, so the balance stays "0.00".
        assertEquals("0.00", balance(a))
    }
}
