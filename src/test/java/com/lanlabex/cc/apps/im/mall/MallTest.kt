/*
 * End-to-end Robolectric tests of the mall on the Home tab. Each test builds its state on the test
 * backend through AppTest helpers (account, fund, address, the raw call), starts MainActivity
 * signed in as that account, then taps views and asserts on shown text, toasts and what the
 * backend kept. The screens are reached in a chain: Home list → MallDetailsActivity →
 * AddOrderActivity, the address list or the order list. pickAddress and resultTo carry a chosen
 * address or a new one back to the screen that opened the list. reload and waitFor keep each step
 * in step with asynchronous loads, and offline must wrap exactly the action whose request should
 * fail, since it restores AppUrl.baseUrl only after the network toast appears.
 */
package com.lanlabex.cc.apps.im.mall

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.lanlabex.cc.apps.im.AppTest
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.https.AppUrl
import com.lanlabex.cc.apps.im.ui.activity.AddOrderActivity
import com.lanlabex.cc.apps.im.ui.activity.AddressListActivity
import com.lanlabex.cc.apps.im.ui.activity.CreateAddressActivity
import com.lanlabex.cc.apps.im.ui.activity.GuiZeActivity
import com.lanlabex.cc.apps.im.ui.activity.MainActivity
import com.lanlabex.cc.apps.im.ui.activity.MallDetailsActivity
import com.lanlabex.cc.apps.im.ui.activity.MallOrderListsActivity
import com.lanlabex.cc.apps.im.ui.fragment.HomeFragment
import com.lanlabex.cc.apps.im.ui.fragment.MessagesFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The mall on the Home tab: products, details, orders, addresses, my orders (J59–J63). */
class MallTest : AppTest() {

    // ---- the jobs ---------------------------------------------------------------------------

    @Test
    fun homeTabListsTheCatalogueAPageAtATime() {
        // Each test signs in with its own phone number, so balances, addresses and orders from
        // other tests on the same backend don't show up here.
        val main = startAs(account("13800000001"))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.qchat_btn_group).visibility)
        val goods = goods(main)
        // The adapter holds one item more than there are products: 1 + 20 is a first page of 20
        // plus that extra item at position 0, which is why row(goods, 1) is the first product.
        waitFor("the first page") { goods.adapter!!.itemCount == 1 + 20 }
        val first = row(goods, 1)
        assertEquals("真空保温杯", first.text(R.id.tv_name))
        assertEquals("¥59.00", first.text(R.id.tv_price))

        val refresh = goods.parent as SmartRefreshLayout
        // Load-more appends the next page, 20 + 2 = 22 products. Refresh then goes back to page 1
        // and replaces the list instead of adding to it, so the count drops back to 1 + 20.
        reload(goods) { refresh.autoLoadMore() }
        assertEquals(1 + 22, goods.adapter!!.itemCount)
        reload(goods) { refresh.autoRefresh() }
        assertEquals(1 + 20, goods.adapter!!.itemCount)

        // The rule link is looked up inside the Home fragment's view returned by home(main), not
        // the activity root, and the tap must start GuiZeActivity.
        main.open(R.id.tv_guize, GuiZeActivity::class.java, home(main))
    }

    @Test
    fun productDetailsShowThePictureAQuantityAndTheChosenAddress() {
        val a = account("13800000002")
        address(a)
        val main = startAs(a)
        // Product 2 is the one used again by the ordering tests, with a price of 199.00 and a
        // stock of 80.
        val details = openProduct(main, 2)
        assertEquals("蓝牙耳机", details.text(R.id.tv_sp_name))
        assertEquals("199.00", details.text(R.id.tv_sppic))
        assertEquals("库存 80", details.text(R.id.tv_yu))
        waitFor("the detail picture") { details.findViewById<ImageView>(R.id.img_shape_info).drawable != null }

        // The quantity starts at 1 and the minus never goes below it: 1 → 1 → 1, then the plus
        // gives 2.
        details.tap(R.id.tv_reduce_num)
        details.tap(R.id.tv_reduce_num)
        details.tap(R.id.tv_add_num)
        assertEquals("2", details.text(R.id.tv_num))

        details.tap(R.id.ll_add)
        // Tapping ll_add starts the address list. pickAddress takes row 0, the only address
        // inserted by address(a), and hands it back to the details screen.
        pickAddress(details, 0)
        assertEquals("广东省深圳市南山区 科技园1号", details.text(R.id.tv_address))
        assertEquals("张三 13900000000", details.text(R.id.tv_users))
    }

    @Test
    fun orderingPaysFromTheBalanceAndRecordsTheBillAndTheOrder() {
        val a = account("13800000003")
        fund(a, "500.00")
        address(a)
        val order = addOrder(startAs(a), 2)
        assertEquals("蓝牙耳机", order.text(R.id.tv_shape_name))
        // Quantity 1 → 2, so the total is 2 × 199.00, which the page shows with one decimal as
        // 398.0.
        order.tap(R.id.img_add)
        assertEquals("2", order.text(R.id.tv_num))
        assertEquals("￥398.0", order.text(R.id.tv_shape_pics))
        order.tap(R.id.ll_add)
        pickAddress(order, 0)
        assertEquals("广东省深圳市南山区 科技园1号", order.text(R.id.tv_users))

        // An address has been chosen, so submitting opens the pay password popup. "123456" is the
        // password the fixtures pay with.
        order.tap(R.id.tv_add)
        enterPassword(order, "123456")
        waitFor("the order to close") { order.isFinishing }
        assertEquals("购买成功", toast())
        // 500.00 − 398.00 = 102.00, debited at once from the balance.
        assertEquals("102.00", balance(a))
        // The newest bill comes first on page 1, and a purchase is recorded with a negative
        // amount.
        val bill = call("flying/bill/page", mapOf("page" to 1, "size" to 20), a.token).asJsonObject["content"].asJsonArray[0].asJsonObject
        assertEquals("purchase" to "-398.00", bill["type"].asString to bill["amount"].asString)
        val placed = orders(a)[0].asJsonObject
        // The stored order keeps the name, quantity and total from the order page, and the status
        // "await".
        assertEquals(listOf("蓝牙耳机", "2", "398.00", "await"), listOf(placed["name"].asString, placed["number"].asString,
            placed["amount"].asString, placed["status"].asString))
    }

    @Test
    fun anAddressAddedWithTheCityPickerIsListedAndKept() {
        val a = account("13800000004")
        val details = openProduct(startAs(a), 1)
        // The list is opened directly rather than through pickAddress: nothing is picked here, and
        // the list stays open to receive the new address.
        val list = details.open(R.id.ll_add, AddressListActivity::class.java)
        val create = list.open(R.id.tv_add, CreateAddressActivity::class.java)
        create.type(R.id.createStock_name, "李四")
        create.type(R.id.createStock_number, "13700000000")
        create.tap(R.id.lin_add)
        // confirmPopup accepts the city picker as it opens; the next assertion shows that this
        // fills in the first province, city and district.
        create.confirmPopup()
        assertEquals("北京市北京市东城区", create.text(R.id.createStock_room))
        create.type(R.id.createStock_areaDetail, "长安街1号")
        create.tap(R.id.tv_submit)
        waitFor("the form to close") { create.isFinishing }
        assertEquals("添加成功", toast())
        // The finished form's result goes to the list, which is what makes the new row appear.
        create.resultTo(list)

        val rows = list.findViewById<RecyclerView>(R.id.rcy_address)
        val shown = row(rows, 0)
        assertEquals(listOf("李四", "13700000000", "北京市北京市东城区长安街1号"),
            listOf(shown.text(R.id.tv_name), shown.text(R.id.tv_phone), shown.text(R.id.tv_ctiy)))
        // The backend keeps the region split into province, city and district fields. The list row
        // joins them with the detail line.
        val kept = call("flying/address/list", token = a.token).asJsonArray[0].asJsonObject
        assertEquals(listOf("北京市", "北京市", "东城区", "长安街1号"),
            listOf("province", "city", "district", "detail").map { kept[it].asString })
    }

    @Test
    fun myOrdersAreListedByTab() {
        val a = account("13800000005")
        // The order is bought through the backend, so the list must show it without any purchase
        // in the UI. The returned billId is what the row shows as the order number.
        val billId = placeOrder(a)
        val details = openProduct(startAs(a), 1)
        val orders = details.open(R.id.tv_order, MallOrderListsActivity::class.java)
        val rows = orders.findViewById<RecyclerView>(R.id.ryc_orders)
        // With no action, reload waits for the list's first load.
        reload(rows)
        val shown = row(rows, 0)
        assertEquals(listOf("商品编号：$billId", "待发货", "真空保温杯", "共1件商品，总金额", "¥59.00"),
            listOf(R.id.tv_order_time, R.id.tv_order_status, R.id.tv_name, R.id.tv_order_num, R.id.tv_order_price).map { shown.text(it) })

        // Each tab in the indicator reloads the list: the new order is absent from the 待收货 tab,
        // and the 待付款 tab has one item.
        reload(rows) { orders.findViewById<View>(R.id.magic_indicator).clickText("待收货") }
        assertEquals(0, rows.adapter!!.itemCount)
        reload(rows) { orders.findViewById<View>(R.id.magic_indicator).clickText("待付款") }
        assertEquals(1, rows.adapter!!.itemCount)
    }

    // ---- the rules they rest on ---------------------------------------------------------------

    @Test
    fun theHomeTabFollowsTheShowShoppingSwitch() {
        // The shopping switch is turned off on the stub backend before startAs, so the first
        // screen is built with it off.
        admin("stub/appconfig?show_shopping=false", "POST")
        val main = startAs(account("13800000006"))
        assertEquals(View.GONE, main.findViewById<View>(R.id.qchat_btn_group).visibility)
        // With the switch off, the button group is hidden, the Messages fragment is attached and
        // the Home fragment never is.
        waitFor("the first page") { main.supportFragmentManager.fragments.any { it is MessagesFragment } }
        assertTrue(main.supportFragmentManager.fragments.none { it is HomeFragment })
    }

    @Test
    fun orderingWithNoAddressStopsBeforeThePassword() {
        val a = account("13800000007")
        fund(a, "100.00")
        // No address(a) here, so the order page has no address to submit with.
        val order = addOrder(startAs(a), 1)
        order.tap(R.id.tv_add)
        assertEquals("请选择收货地址", toast())
        // The popup's password field is searched for in the whole window, so its absence shows
        // that the popup never opened.
        assertNull(order.window.decorView.findViewById<View>(R.id.et_passwd))
        assertFalse(order.isFinishing)
        assertEquals(0, orders(a).size())
    }

    @Test
    fun theServerRefusesAWrongPasswordAndAShortBalance() {
        val a = account("13800000008")
        // The pay password is set but the account is never funded, so the right password still
        // fails on the balance.
        payPassword(a)
        address(a)
        val order = addOrder(startAs(a), 1)
        order.tap(R.id.ll_add)
        pickAddress(order, 0)
        order.tap(R.id.tv_add)
        // The server refuses the wrong password; the page stays open, so the same order can be
        // tried again at once.
        enterPassword(order, "654321")
        expectToast("支付密码错误")
        order.tap(R.id.tv_add)
        enterPassword(order, "123456")
        expectToast("余额不足")
        assertFalse(order.isFinishing)
        assertEquals(0, orders(a).size())
    }

    @Test
    fun theQuantityStaysBetweenOneAndTheStock() {
        val a = account("13800000009")
        // Product 7 has a stock of 3: minus at 1 stays 1, and three plusses go 2, 3, then stay at
        // 3 with the stock toast. The total 90.0 / 3 gives 30 each.
        val order = addOrder(startAs(a), 7)
        assertEquals("限量纪念徽章", order.text(R.id.tv_shape_name))
        order.tap(R.id.img_jian)
        assertEquals("1", order.text(R.id.tv_num))
        repeat(3) { order.tap(R.id.img_add) }
        assertEquals("3", order.text(R.id.tv_num))
        assertEquals("已超过最大库存", toast())
        assertEquals("￥90.0", order.text(R.id.tv_shape_pics))
    }

    @Test
    fun theAddressFormChecksEachFieldAndTheServerThePhone() {
        val a = account("13800000010")
        val main = startAs(a)
        // Here the address list is reached from the Mine tab, not from a product.
        val list = main.open(R.id.tv_address, AddressListActivity::class.java, mine(main))
        val create = list.open(R.id.tv_add, CreateAddressActivity::class.java)
        // Each submit reports only the first field still wrong, in order: name, phone, phone
        // format, region, detail.
        create.tap(R.id.tv_submit)
        assertEquals("请填写收货人姓名", toast())
        create.type(R.id.createStock_name, "李四")
        create.tap(R.id.tv_submit)
        assertEquals("请填写收货人手机号", toast())
        // Ten digits fail the local format check. The eleven-digit number that starts with 2
        // passes it, and the server refuses it later.
        create.type(R.id.createStock_number, "1370000000")
        create.tap(R.id.tv_submit)
        assertEquals("请填写正确的手机号", toast())
        create.type(R.id.createStock_number, "23700000000")
        create.tap(R.id.tv_submit)
        assertEquals("请填写地区", toast())
        create.tap(R.id.lin_add)
        create.confirmPopup()
        create.tap(R.id.tv_submit)
        assertEquals("请填写详细地址", toast())
        create.type(R.id.createStock_areaDetail, "长安街1号")
        create.tap(R.id.tv_submit)
        expectToast("请输入正确的手机号")
        assertFalse(create.isFinishing)
        // Every refusal left the backend without any address.
        assertEquals(0, call("flying/address/list", token = a.token).asJsonArray.size())
    }

    @Test
    fun myOrdersOpenOnTheTabTheEntryNames() {
        val a = account("13800000011")
        placeOrder(a)
        val main = startAs(a)
        // The tv_ds and tv_df entries open the same list on different tabs. Only the tv_df tab
        // holds the new order.
        val received = main.open(R.id.tv_ds, MallOrderListsActivity::class.java, mine(main))
        val rows = received.findViewById<RecyclerView>(R.id.ryc_orders)
        reload(rows)
        assertEquals(0, rows.adapter!!.itemCount)
        val waiting = main.open(R.id.tv_df, MallOrderListsActivity::class.java, mine(main))
        val waitingRows = waiting.findViewById<RecyclerView>(R.id.ryc_orders)
        waitFor("the order awaiting delivery") { waitingRows.adapter!!.itemCount == 1 }
    }

    @Test
    fun theOrderPageTakesTheQuantityAndTheAddressChosenOnTheDetails() {
        val a = account("13800000012")
        address(a)
        val details = openProduct(startAs(a), 2)
        details.tap(R.id.tv_reduce_num)
        details.tap(R.id.ll_add)
        pickAddress(details, 0)
        val order = details.open(R.id.tv_add, AddOrderActivity::class.java)
        // The order page starts from the quantity and address set on the details screen: the total
        // 398.0 is 2 × 199.00.
        assertEquals(listOf("2", "￥398.0", "广东省深圳市南山区 科技园1号"),
            listOf(R.id.tv_num, R.id.tv_shape_pics, R.id.tv_users).map { order.text(it) })
        order.tap(R.id.tv_add)
        // Submitting with all of this set reaches the password popup.
        popup(order, R.id.et_passwd)
    }

    @Test
    fun withNoProductThePlusStopsAtTheStock() {
        // Started with no extras, so there is no product. The plus and the details minus both
        // leave the quantity at 1.
        val order = Robolectric.buildActivity(AddOrderActivity::class.java).setup().get()
        order.tap(R.id.img_add)
        assertEquals("1", order.text(R.id.tv_num))
        val details = Robolectric.buildActivity(MallDetailsActivity::class.java).setup().get()
        details.tap(R.id.tv_reduce_num)
        assertEquals("1", details.text(R.id.tv_num))
    }

    @Test
    fun aFailedCataloguePageIsAskedForAgain() {
        val goods = goods(startAs(account("13800000013")))
        waitFor("the first page") { goods.adapter!!.itemCount == 1 + 20 }
        val refresh = goods.parent as SmartRefreshLayout
        // Inside offline the load-more fails with the network toast. The next load-more asks for
        // the same page again, so the end total is still 1 + 22.
        offline { refresh.autoLoadMore() }
        reload(goods) { refresh.autoLoadMore() }
        assertEquals(1 + 22, goods.adapter!!.itemCount)
    }

    @Test
    fun aFailedOrderPageIsAskedForAgain() {
        val a = account("13800000014")
        fund(a, "1300.00")
        address(a)
        val addressId = call("flying/address/list", token = a.token).asJsonArray[0].asJsonObject["addressId"].asString
        // 21 purchases of product 1 at 59.00 spend 1239.00 of the 1300.00, and 21 orders span two
        // pages of 20.
        repeat(21) { call("flying/product/purchase", mapOf("productId" to "1", "addressId" to addressId, "number" to 1,
            "payPassword" to "123456"), a.token) }
        val orders = openProduct(startAs(a), 1).open(R.id.tv_order, MallOrderListsActivity::class.java)
        val rows = orders.findViewById<RecyclerView>(R.id.ryc_orders)
        reload(rows)
        val refresh = rows.parent as SmartRefreshLayout
        offline { refresh.autoLoadMore() }
        reload(rows) { refresh.autoLoadMore() }
        // After the failed second page, the retry adds the 21st order instead of skipping it.
        assertEquals(21, rows.adapter!!.itemCount)
    }

    @Test
    fun aFailedAddressListStopsItsSpinner() {
        val a = account("13800000015")
        address(a)
        val main = startAs(a)
        val mine = mine(main)
        lateinit var list: AddressListActivity
        // The list is opened while offline, so its first load fails. lateinit lets the lambda
        // assign it.
        offline { list = main.open(R.id.tv_address, AddressListActivity::class.java, mine) }
        val rows = list.findViewById<RecyclerView>(R.id.rcy_address)
        reload(rows) { (rows.parent as SmartRefreshLayout).autoRefresh() }
        // reload's first wait passes only once the failed load has left RefreshState.None again,
        // and the refresh online then shows the one address.
        assertEquals(1, rows.adapter!!.itemCount)
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Runs [action] with the backend out of reach until its request fails, then reaches it again. */
    private fun offline(action: () -> Unit) {
        // Points the client at loopback port 1 so the next request fails; server.baseUrl()
        // restores the test backend afterwards.
        AppUrl.baseUrl = "http://127.0.0.1:1/"
        action()
        expectToast("网络连接失败，请检查网络")
        AppUrl.baseUrl = server.baseUrl()
    }

    private fun home(main: MainActivity): View {
        // Waits until the fragment is attached and has built its view, since requireView would
        // throw before that.
        waitFor("the Home tab") { main.supportFragmentManager.fragments.any { it is HomeFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
    }

    /** Runs [action] (nothing: the screen's first load) and waits for [rows] to be filled again and the layout to rest. */
    private fun reload(rows: RecyclerView, action: () -> Unit = {}) {
        // Only onChanged is overridden, so the list counts as filled only when the adapter calls
        // notifyDataSetChanged; range notifications go to other observer methods and leave the
        // flag unset.
        var filled = false
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { filled = true }
        }
        val refresh = rows.parent as SmartRefreshLayout
        // The list must be at rest before the observer is registered, so that a load still running
        // isn't taken for the one the action starts.
        waitFor("the list at rest") { refresh.state == RefreshState.None }
        rows.adapter!!.registerAdapterDataObserver(observer)
        action()
        // Both are needed: new data alone doesn't mean the refresh or load-more spinner has
        // stopped.
        waitFor("the list to be filled") { filled && refresh.state == RefreshState.None }
        rows.adapter!!.unregisterAdapterDataObserver(observer)
    }

    private fun goods(main: MainActivity): RecyclerView = home(main).findViewById(R.id.rycGoods)

    /** Taps the [n]th product (from 1) on the Home tab and opens its details. */
    private fun openProduct(main: MainActivity, n: Int): MallDetailsActivity {
        val goods = goods(main)
        // Product n sits at position n behind the extra item 0, so the count has to be at least n
        // + 1.
        waitFor("the products") { goods.adapter!!.itemCount > n }
        tapRow(goods, n)
        return next(main, MallDetailsActivity::class.java)
    }

    private fun addOrder(main: MainActivity, n: Int): AddOrderActivity {
        val details = openProduct(main, n)
        return details.open(R.id.tv_add, AddOrderActivity::class.java)
    }

    /** Opens the address list from [from], taps row [row] and hands the address back. */
    private fun pickAddress(from: Activity, row: Int) {
        // The caller has already tapped the view that starts the list; next picks up the activity
        // it started.
        val list = next(from, AddressListActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.rcy_address)
        tapRow(rows, row)
        waitFor("the list to close") { list.isFinishing }
        // The list's result goes to the opening screen, which shows the address from it.
        list.resultTo(from)
    }

    private fun address(a: Account) {
        call("flying/address/insert", mapOf("name" to "张三", "phone" to "13900000000", "province" to "广东省", "city" to "深圳市",
            "district" to "南山区", "detail" to "科技园1号"), a.token)
    }

    /**
     * Only the first page, up to 20 orders, newest first as used by orders(a)[0].
     */
    private fun orders(a: Account): JsonArray =
        call("flying/product/shorder", mapOf("page" to 1, "size" to 20), a.token).asJsonObject["content"].asJsonArray

    /** Buys product 1 through the backend; returns its order number. */
    private fun placeOrder(a: Account): String {
        fund(a, "100.00")
        address(a)
        // The address inserted just before is the only one, so item 0 is it.
        val addressId = call("flying/address/list", token = a.token).asJsonArray[0].asJsonObject["addressId"].asString
        return call("flying/product/purchase", mapOf("productId" to "1", "addressId" to addressId, "number" to 1,
            "payPassword" to "123456"), a.token).asJsonObject["billId"].asString
    }
}
