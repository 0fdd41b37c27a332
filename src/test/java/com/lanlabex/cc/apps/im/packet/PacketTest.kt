/*
 * Robolectric tests of red envelopes and transfers, driven from TUIKit chat screens. Each test
 * creates accounts on the test backend. Some steps run in the UI as the user passed to startAs;
 * others go through call or post with another user's token, and Peer sends IM messages on another
 * account's behalf. c2c and group open chats through ContactStartChatUtils as the contact list
 * does. bubble finds message beans in the chat's MessageAdapter, counting from the newest, and
 * openEnvelope taps a packet bubble and follows ReceiveRedEnvelopTopActivity to whichever screen
 * it starts. The assertions compare balances, the server's grab and bill records, and the text of
 * bubbles and screens.
 */
package com.lanlabex.cc.apps.im.packet

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanlabex.cc.apps.im.AppTest
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.ui.activity.GroupChatGzActivity
import com.lanlabex.cc.apps.im.ui.activity.ReceiveRedEnvelopActivity
import com.lanlabex.cc.apps.im.ui.activity.ReceiveRedEnvelopTopActivity
import com.lanlabex.cc.apps.im.ui.activity.RedEnvelopDescActivity
import com.lanlabex.cc.apps.im.ui.activity.SendRedEnvelopActivity
import com.lanlabex.cc.apps.im.ui.activity.TransactionActivity
import com.lanlabex.cc.apps.im.ui.activity.TransferActivity
import com.tencent.qcloud.tuikit.tuichat.bean.message.ClaimNotificationBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.PacketMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TransferMessageBean
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.StartGroupMemberSelectActivity
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Red envelopes and transfers from a chat: two users, and a group of three. */
class PacketTest : AppTest() {

    /** Opens the chat as the contact list does. */
    private fun c2c(peer: Account, name: String): TUIC2CChatActivity {
        // Type 1 opens a one-to-one chat. The start comes from a utility rather than a known
        // activity, so next is given null.
        ContactStartChatUtils.startChatActivity(peer.id, 1, name, null)
        return next(null, TUIC2CChatActivity::class.java)
    }

    private fun group(groupId: String): GroupChatGzActivity {
        // Type 2 opens the group chat, which this app shows as GroupChatGzActivity.
        ContactStartChatUtils.startChatActivity(groupId, 2, "周末群", null)
        return next(null, GroupChatGzActivity::class.java)
    }

    /** A group of [owner] (created in IM as the app's group pages do) with [members]. */
    private fun weekendGroup(owner: Account, vararg members: Account) = newGroup(owner, mapOf("groupName" to "周末群"), *members)

    /** The chat's "more" row → [id] (红包 or 转账). */
    private fun <T : Activity> more(chat: Activity, id: Int, cls: Class<T>): T {
        // chat_more opens the panel; the given id then picks the envelope or the transfer entry.
        chat.tap(R.id.chat_more)
        return chat.open(id, cls)
    }

    /** The [nth] last message of [cls] in the chat, once shown, and its row. */
    private fun <T : TUIMessageBean> bubble(chat: Activity, cls: Class<T>, nth: Int = 0): Pair<T, View> {
        val rv = chat.findViewById<RecyclerView>(R.id.chat_message_list)
        val adapter = rv.adapter as MessageAdapter
        // Positions are listed newest first, so nth 0 is the latest message of that class. The
        // list is recomputed on every poll because messages arrive asynchronously.
        fun positions() = (0 until adapter.itemCount).filter { cls.isInstance(adapter.getItem(it)) }.reversed()
        waitFor("a ${cls.simpleName}") { positions().size > nth }
        val i = positions()[nth]
        // The bean and the row view are both taken at the same adapter position.
        return cls.cast(adapter.getItem(i))!! to row(rv, i)
    }

    /**
     * Adds the fixed pay password and greeting to the body, and returns the response as a string:
     * the packet id used by the grab calls.
     */
    private fun sendPacket(from: Account, body: Map<String, Any?>) =
        call("flying/packet/send", body + mapOf("payPassword" to "123456", "greeting" to "恭喜发财，大吉大利！"), from.token).asString

    /** Taps the envelope: its role decides the next screen (the open screen, or the details). */
    private fun openEnvelope(chat: Activity, nth: Int = 0): Activity {
        bubble(chat, PacketMessageBean::class.java, nth).second.tap(R.id.msg_content_frame)
        val top = next(null, ReceiveRedEnvelopTopActivity::class.java)
        val names = listOf(ReceiveRedEnvelopActivity::class.java, RedEnvelopDescActivity::class.java)
        // The top activity chooses the next screen from the envelope's state. The wait polls the
        // next started intent until it names either of the two screens.
        waitFor("the envelope opened") { shadowOf(top).peekNextStartedActivity()?.component?.className in names.map { it.name } }
        // next consumes that started activity as the class the intent named.
        return next(top, names.first { it.name == shadowOf(top).peekNextStartedActivity()!!.component!!.className })
    }

    /** The claim notice [grabber]'s app sends after a grab in a group: to the grabber and the sender only. */
    private fun claimNotice(grabber: Account, name: String, sender: Account, senderName: String, groupId: String, packetId: String) {
        // Builds the same claim payload the grabber's app would send. Its display text becomes the
        // message description.
        val notice = ClaimNotificationBean.GrabredpacketMessage().apply {
            toAccount = grabber.id; toAccountName = name; fromAccount = sender.id; fromAccountName = senderName; this.packetId = packetId
        }
        // elemType 2 is a custom element in the IM SDK's numbering. The receivers list limits the
        // notice to the grabber and the sender inside the group.
        Peer(grabber).call("sendMessage", mapOf("groupID" to groupId, "message" to mapOf("elemType" to 2,
            "data" to Gson().toJson(notice), "description" to notice.display, "receivers" to listOf(grabber.id, sender.id))))
    }

    @Test
    fun sendAnEnvelopeInAOneToOneChat() { // J53 single
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "小红")
        fund(a, "100")
        startAs(a)
        val chat = c2c(b, "小红")
        val send = more(chat, R.id.chat_more_packet, SendRedEnvelopActivity::class.java)
        // A one-to-one envelope has no count field.
        assertEquals(View.GONE, send.findViewById<View>(R.id.ll_number).visibility)
        send.type(R.id.edit_amount, "8.88")
        assertEquals("¥ 8.88", send.text(R.id.tv_amount))
        send.tap(R.id.tv_send_red)
        enterPassword(send)
        waitFor("the envelope sent") { send.isFinishing }
        // 100 − 8.88 = 91.12, debited when the envelope is sent.
        assertEquals("91.12", balance(a))
        val (packet, row) = bubble(chat, PacketMessageBean::class.java)
        // The bean carries the single type and the peer as its target.
        assertEquals("single", packet.type)
        assertEquals(b.id, packet.toAccount)
        assertEquals("¥ 8.88元", row.text(R.id.tv_amount))
        assertEquals("普通红包", row.text(R.id.tv_type))
        assertEquals("领取红包", row.text(R.id.tv_status))
    }

    @Test
    fun sendLuckNormalAndAppointEnvelopesInAGroup() { // J53 group
        val a = account("13900000003", "阿明")
        val b = account("13900000004", "小红")
        val c = account("13900000005", "老王")
        val gid = weekendGroup(a, b, c)
        fund(a, "100")
        startAs(a)
        val chat = group(gid)
        // For each envelope: check a kind's radio button, type the amount and count if given, pick
        // a member for the appoint kind, then pay and wait for the screen to close.
        fun send(kind: Int, amount: String, number: String?, pick: Boolean = false) {
            val s = more(chat, R.id.chat_more_packet, SendRedEnvelopActivity::class.java)
            s.findViewById<RadioButton>(kind).isChecked = true
            s.type(R.id.edit_amount, amount)
            number?.let { s.type(R.id.edit_number, it) }
            if (pick) {
                assertEquals(View.VISIBLE, s.findViewById<View>(R.id.ll_add_user).visibility)
                val picker = s.open(R.id.ll_add_user, StartGroupMemberSelectActivity::class.java)
                // The selector excludes the sender, so row 0 is the first other member.
                tapRow(picker.findViewById(R.id.list_rows), 0) // members but me: 小红, 老王
                picker.tap(R.id.list_action)
                picker.resultTo(s)
            }
            s.tap(R.id.tv_send_red)
            enterPassword(s)
            waitFor("the envelope sent") { s.isFinishing }
        }
        // Luck splits 10 between 2, normal gives 1 to each of 3 for 3.00, and appoint sends 5 to
        // one member: 10 + 3 + 5 = 18, so 100 − 18 = 82.00.
        send(R.id.rb_sj, "10", "2")
        send(R.id.rb_pt, "1", "3") // 1 each: 3.00 in all
        send(R.id.rb_zs, "5", null, pick = true)
        assertEquals("82.00", balance(a))
        // nth runs from newest, so 2 downTo 0 puts the three bubbles back in the order they were
        // sent.
        val sent = (2 downTo 0).map { bubble(chat, PacketMessageBean::class.java, it).let { (p, row) -> p to row.text(R.id.tv_amount) } }
        assertEquals(listOf("luck", "normal", "appoint"), sent.map { it.first.type })
        assertEquals(listOf("¥ 10.00元", "¥ 3.00元", "¥ 5.00元"), sent.map { it.second })
        assertEquals(b.id, sent[2].first.toAccount)
        // The appointed member's name is looked up asynchronously and then replaces the greeting
        // in the bubble title.
        waitFor("the appointed member's name") { bubble(chat, PacketMessageBean::class.java).second.text(R.id.tv_msg) == "小红的专属红包" }
        // a row bound again to another envelope while the name is on its way keeps that envelope's title
        val rv = chat.findViewById<RecyclerView>(R.id.chat_message_list)
        val adapter = rv.adapter as MessageAdapter
        fun at(type: String) = (0 until adapter.itemCount).last { (adapter.getItem(it) as? PacketMessageBean)?.type == type }
        // A fresh holder is bound to the appoint envelope, which starts a name lookup, then bound
        // again to the luck envelope before the lookup returns. A second holder bound to appoint
        // shows the lookup finishing, and the reused holder must still show the luck envelope's
        // greeting.
        val reused = adapter.createViewHolder(rv, adapter.getItemViewType(at("appoint")))
        adapter.bindViewHolder(reused, at("appoint"))
        adapter.bindViewHolder(reused, at("luck"))
        val later = adapter.createViewHolder(rv, adapter.getItemViewType(at("appoint")))
        adapter.bindViewHolder(later, at("appoint"))
        waitFor("the later lookup") { later.itemView.text(R.id.tv_msg) == "小红的专属红包" }
        assertEquals("恭喜发财，大吉大利！", reused.itemView.text(R.id.tv_msg))
    }

    @Test
    fun grabAnEnvelopeAndBothSeeTheClaimNotice() { // J54
        val a = account("13900000006", "阿明")
        val b = account("13900000007", "小红")
        fund(a, "100")
        // Sent through the backend before the recipient signs in. For a single envelope, toGroup
        // is the peer's id.
        sendPacket(a, mapOf("amount" to "8.88", "number" to "1", "type" to "single", "toAccount" to b.id, "toGroup" to b.id))
        startAs(b)
        val chat = c2c(a, "阿明")
        // The recipient is not the sender, so the top screen goes on to the open screen.
        val open = openEnvelope(chat) as ReceiveRedEnvelopActivity
        waitFor("the sender's name") { open.text(R.id.tv_title) == "阿明" }
        // Tapping the animation grabs the envelope and moves on to the details.
        open.tap(R.id.iv_animation)
        next(open, RedEnvelopDescActivity::class.java)
        expectToast("领取成功")
        assertEquals("8.88", balance(b))
        val (notice, row) = bubble(chat, ClaimNotificationBean::class.java)
        // The bean's display text has no quotes, and the row puts quotes around the envelope word.
        assertEquals("你领取了阿明的红包", notice.onGetDisplayString())
        assertEquals("你领取了阿明的\"红包\"", row.text(R.id.tv_notification))
        // The envelope's own bubble changes status once it has been grabbed.
        waitFor("the envelope marked") { bubble(chat, PacketMessageBean::class.java).second.text(R.id.tv_status) == "已领取" }
    }

    @Test
    fun detailsOfAFinishedLuckEnvelopeWithTheBestLuck() { // J55
        val a = account("13900000008", "阿明")
        val b = account("13900000009", "小红")
        val c = account("13900000010", "老王")
        val gid = weekendGroup(a, b, c)
        fund(a, "100")
        // The luck envelope of 10 for 2 is grabbed by both members through the backend. Only the
        // first grabber's claim notice goes into the group, so the sender sees exactly one notice.
        val packetId = sendPacket(a, mapOf("amount" to "10", "number" to "2", "type" to "luck", "toGroup" to gid))
        call("flying/grabber/rob", mapOf("packetId" to packetId), b.token)
        claimNotice(b, "小红", a, "阿明", gid, packetId)
        call("flying/grabber/rob", mapOf("packetId" to packetId), c.token)
        startAs(a)
        val chat = group(gid)
        val (notice, line) = bubble(chat, ClaimNotificationBean::class.java)
        assertEquals("小红领取了你的红包", notice.onGetDisplayString())
        assertEquals("小红领取了你的\"红包\"", line.text(R.id.tv_notification))
        val open = openEnvelope(chat) as ReceiveRedEnvelopActivity
        // A finished envelope shows its tip and hides the open button, and the details are reached
        // from tv_detail instead.
        assertEquals("手慢了，红包派完了", open.text(R.id.tv_tips))
        assertEquals(View.GONE, open.findViewById<View>(R.id.iv_animation).visibility)
        open.tap(R.id.tv_detail)
        val desc = next(open, RedEnvelopDescActivity::class.java)
        // Only the prefix is checked; the time taken that follows varies from run to run.
        waitFor("the envelope") { desc.text(R.id.tv_red_tip).startsWith("已领取2/2个红包，共10.00元。  抢包耗时") }
        waitFor("the sender") { desc.text(R.id.tv_name) == "阿明" }
        val rv = desc.findViewById<RecyclerView>(R.id.rcy_red)
        waitFor("two grabs") { rv.adapter!!.itemCount == 2 }
        val rows = (0..1).map { row(rv, it).let { r -> Triple(r.text(R.id.tv_user_name), r.text(R.id.tv_amount),
            r.findViewById<TextView>(R.id.tv_time).compoundDrawables[0] != null) } }
        assertEquals(listOf("小红", "老王"), rows.map { it.first })
        // The shares shown, with the unit suffix removed, add up to the full 10.00.
        assertEquals("10.00", rows.sumOf { it.second.removeSuffix("元").toBigDecimal() }.toPlainString())
        assertEquals(1, rows.count { it.third }) // the best luck
        assertEquals(View.GONE, desc.findViewById<View>(R.id.tv_tixian).visibility) // the sender took no share
        waitFor("the envelope marked") { bubble(chat, PacketMessageBean::class.java).second.text(R.id.tv_status) == "已被领完" }
    }

    @Test
    fun transferInAOneToOneChat() { // J56
        val a = account("13900000011", "阿明")
        val b = account("13900000012", "小红")
        fund(a, "100")
        startAs(a)
        val chat = c2c(b, "小红")
        // The transfer screen shows the peer's name taken from the chat.
        val t = more(chat, R.id.chat_more_transfer, TransferActivity::class.java)
        assertEquals("小红", t.text(R.id.tv_user_name))
        t.type(R.id.edt_amount, "20")
        t.type(R.id.edt_greeting, "还你的饭钱")
        t.tap(R.id.tv_submit)
        enterPassword(t)
        waitFor("the transfer") { t.isFinishing }
        expectToast("转帐成功")
        // 100 − 20 = 80.00.
        assertEquals("80.00", balance(a))
        val (transfer, row) = bubble(chat, TransferMessageBean::class.java)
        // The bean keeps the amount with two decimals.
        assertEquals("20.00", transfer.money)
        assertEquals("还你的饭钱", row.text(R.id.tv_msg))
        assertEquals("待收款", row.text(R.id.tv_status))
    }

    @Test
    fun acceptATransferFromItsBubble() { // J57
        val a = account("13900000013", "阿明")
        val b = account("13900000014", "小红")
        fund(a, "100")
        // The transfer is made through the backend, so its bubble reaches the recipient's chat by
        // IM.
        call("flying/transfer/send", mapOf("amount" to "20", "payPassword" to "123456", "toAccount" to b.id, "greeting" to "饭钱"), a.token)
        startAs(b)
        val chat = c2c(a, "阿明")
        bubble(chat, TransferMessageBean::class.java).second.tap(R.id.msg_content_frame)
        val t = next(null, TransactionActivity::class.java)
        waitFor("the transfer") { t.text(R.id.tv_desc) == "待确认收款金额：" }
        assertEquals("¥20.00", t.text(R.id.tv_amount))
        t.tap(R.id.tv_submit)
        // The confirm popup repeats the amount, with a different currency sign from the screen's.
        val ack = popup(t, R.id.tv_amount)
        assertEquals("￥20.00", ack.text(R.id.tv_amount))
        ack.tap(R.id.tv_submit)
        waitFor("the transfer accepted") { t.isFinishing }
        expectToast("领取成功")
        assertEquals("20.00", balance(b))
        // The sender's balance doesn't change on acceptance; the 20 was taken when it was sent.
        assertEquals("80.00", balance(a))
        waitFor("the bubble marked") { bubble(chat, TransferMessageBean::class.java).second.text(R.id.tv_status) == "已收款" }
    }

    @Test
    fun luckSharesAddUpAndNobodyGrabsTwice() {
        val a = account("13900000015", "阿明")
        val b = account("13900000016", "小红")
        val c = account("13900000017", "老王")
        val gid = weekendGroup(a, b, c)
        fund(a, "100")
        // Three shares of 10: one member grabs in the UI, then the sender and the other member
        // through the backend.
        val packetId = sendPacket(a, mapOf("amount" to "10", "number" to "3", "type" to "luck", "toGroup" to gid))
        startAs(b)
        val chat = group(gid)
        val open = openEnvelope(chat) as ReceiveRedEnvelopActivity
        open.tap(R.id.iv_animation)
        next(open, RedEnvelopDescActivity::class.java)
        assertTrue(openEnvelope(chat) is RedEnvelopDescActivity) // the second tap only shows the details
        // post returns the whole response, so the refusal's message field can be read.
        assertEquals("您已领取过该红包", post("flying/grabber/rob", mapOf("packetId" to packetId), b.token)["message"].asString)
        for (u in listOf(a, c)) call("flying/grabber/rob", mapOf("packetId" to packetId), u.token)
        // The record has one share per grab. Their sum is 10.00, and one of them equals the
        // member's balance, the one share that member was credited.
        val shares = call("flying/grabber/record", mapOf("packetId" to packetId), a.token).asJsonArray.map { it.asJsonObject["amount"].asBigDecimal }
        assertEquals(3, shares.size)
        assertEquals("10.00", shares.reduce { x, y -> x + y }.toPlainString())
        assertTrue(shares.any { it.toPlainString() == balance(b) })
    }

    @Test
    fun appointAndForbiddenGrabbersAreRefused() {
        val a = account("13900000018", "阿明")
        val b = account("13900000019", "小红")
        val c = account("13900000020", "老王")
        val gid = weekendGroup(a, b, c)
        fund(a, "100")
        // The ban on grabbing is set before the envelopes are sent.
        call("flying/group/forbidmembergrab", mapOf("groupId" to gid, "memberAccountIds" to listOf(c.id)), a.token)
        val luck = sendPacket(a, mapOf("amount" to "4", "number" to "2", "type" to "luck", "toGroup" to gid))
        val appoint = sendPacket(a, mapOf("amount" to "5", "number" to "1", "type" to "appoint", "toAccount" to b.id, "toGroup" to gid))
        startAs(c)
        val chat = group(gid)
        // nth 0 is the newest bubble, the appoint envelope; nth 1 is the luck one.
        val forAnother = openEnvelope(chat) as ReceiveRedEnvelopActivity
        assertEquals("专属红包，仅小红可领取", forAnother.text(R.id.tv_tips))
        assertEquals(View.GONE, forAnother.findViewById<View>(R.id.iv_animation).visibility)
        val forbidden = openEnvelope(chat, 1) as ReceiveRedEnvelopActivity
        assertEquals("您无法领取该红包", forbidden.text(R.id.tv_tips))
        // The server refuses with the same texts the open screen shows.
        assertEquals("您无法领取该红包", post("flying/grabber/rob", mapOf("packetId" to luck), c.token)["message"].asString)
        assertEquals("专属红包，仅小红可领取", post("flying/grabber/rob", mapOf("packetId" to appoint), c.token)["message"].asString)
        call("flying/grabber/rob", mapOf("packetId" to appoint), b.token)
        assertEquals("5.00", balance(b))
        // The banned member received nothing.
        assertEquals("0.00", balance(c))
    }

    @Test
    fun mistakesAreCaughtAndTheServersRefusalShown() {
        val a = account("13900000021", "阿明")
        val b = account("13900000022", "小红")
        val c = account("13900000023", "老王")
        val gid = weekendGroup(a, b, c)
        // Only 10 is funded, so the later amount of 50 must fail on the balance.
        fund(a, "10")
        startAs(a)
        val chat = group(gid)
        val send = more(chat, R.id.chat_more_packet, SendRedEnvelopActivity::class.java)
        // With nothing typed, the checks report the amount first, then the count, then the missing
        // member for the appoint kind.
        send.tap(R.id.tv_send_red)
        expectToast("请输入总金额")
        send.type(R.id.edit_amount, "5")
        send.tap(R.id.tv_send_red)
        expectToast("请输入红包数量")
        send.findViewById<RadioButton>(R.id.rb_zs).isChecked = true
        send.tap(R.id.tv_send_red)
        expectToast("请选择发送者")
        send.findViewById<RadioButton>(R.id.rb_sj).isChecked = true
        send.type(R.id.edit_number, "2")
        send.tap(R.id.tv_send_red)
        // The wrong password is refused by the server, and the screen stays open for another try.
        enterPassword(send, "654321")
        expectToast("支付密码错误")
        assertFalse(send.isFinishing)
        send.type(R.id.edit_amount, "50")
        send.tap(R.id.tv_send_red)
        enterPassword(send)
        expectToast("余额不足")
        assertFalse(send.isFinishing)
        // Neither failed send moved any money.
        assertEquals("10.00", balance(a))
        // A transfer with no amount is stopped before any password prompt.
        val t = more(c2c(b, "小红"), R.id.chat_more_transfer, TransferActivity::class.java)
        t.tap(R.id.tv_submit)
        expectToast("请输入金额")
    }
}
