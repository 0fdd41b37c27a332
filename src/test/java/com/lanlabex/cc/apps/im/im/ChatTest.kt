/*
 * Drives one-to-one chat, the Messages and Contacts tabs, the assistant's notice list and
 * new-message alerts as a signed-in user. Other accounts act through Peer or the backend's stub
 * sender. Each test starts the main page as one account, reaches a page by tapping its tab or row,
 * and waits for the text or counts that the server's data should produce. The alert tests count
 * sound plays through ShadowMediaPlayer's info provider and read the shadow vibrator, so no real
 * sound or vibration is involved.
 */
package com.lanlabex.cc.apps.im.im

import android.os.Vibrator
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.lanlabex.cc.apps.im.AppTest
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.entitys.AppaideBean
import com.lanlabex.cc.apps.im.ui.activity.AnnouncementsActivity
import com.lanlabex.cc.apps.im.ui.activity.MyFriendDescActivity
import com.lanlabex.cc.apps.im.ui.activity.NewsNotActivity
import com.lanlabex.cc.apps.im.ui.activity.StrangerActivity
import com.lanlabex.cc.apps.im.ui.fragment.ContactsFragment
import com.lanlabex.cc.apps.im.ui.fragment.MessagesFragment
import com.lanlabex.cc.apps.im.utils.SpHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer

class ChatTest : AppTest() {

    /**
     * Types the text into the chat input and taps send. Tests then check that the text reaches the
     * other side or the server.
     */
    private fun TUIC2CChatActivity.send(text: String) {
        type(R.id.chat_input, text)
        tap(R.id.chat_send)
    }

    @Test
    fun messagesTabListsTheConversationAndTheChatTalksBothWays() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        val peer = Peer(b)
        peer.sendText(a.id, "你好阿明")
        val main = startAs(a)
        val list = main.page(R.id.conversation_btn_group, MessagesFragment::class.java)
        val dots = main.findViewById<TextView>(R.id.conversation_dots)
        // unread: the assistant's welcome and 阿红's message
        waitFor("the conversation with 阿红") { list.findText("你好阿明") != null && dots.text == "2" }
        list.clickText("你好阿明")
        val chat = next(main, TUIC2CChatActivity::class.java)
        // Opening the chat marks the peer's message as read, which leaves only the assistant's
        // welcome unread.
        waitFor("the history, read") { chat.findViewById<View>(R.id.chat_message_list).findText("你好阿明") != null && dots.text == "1" }
        assertEquals("阿红", chat.text(R.id.chat_title))
        chat.send("你好阿红")
        waitFor("阿红 to get the answer") {
            // The history is read from the peer's side, so the text must have passed through the
            // server. Entries whose text is JSON null are skipped, because Gson's asString would
            // throw on them.
            peer.call("getHistoryMessageList", mapOf("userID" to a.id, "count" to 5)).asJsonArray
                .any { it.asJsonObject["text"]?.takeIf { t -> !t.isJsonNull }?.asString == "你好阿红" }
        }
    }

    @Test
    fun contactsTabListsFriendsCountsApplicationsAndStartsAChat() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        val c = account("13900000003", "阿强")
        befriend(a, b)
        // The third account's pending application is the one request counted on both the page's
        // dot and the tab's dot.
        Peer(c).call("addFriend", mapOf("application" to mapOf("userID" to a.id, "addType" to 2, "addWording" to "我是阿强")))
        val main = startAs(a)
        val page = main.page(R.id.contact_btn_group, ContactsFragment::class.java)
        val tabDot = main.findViewById<View>(R.id.bottom_group).findViewById<TextView>(R.id.contact_dot)
        waitFor("the friend and the application count") {
            page.findText("阿红") != null && page.findViewById<TextView>(R.id.contact_dot).text == "1" && tabDot.text == "1"
        }
        page.clickText("阿红")
        val profile = next(main, MyFriendDescActivity::class.java)
        assertEquals("阿红", profile.text(R.id.tv_user_name))
        // The label is checked before the click, so the chat that opens is known to come from the
        // send-message button.
        profile.findViewById<TextView>(R.id.tv_clear_history).apply { assertEquals("发送消息", text.toString()) }.performClick()
        val chat = next(profile, TUIC2CChatActivity::class.java)
        assertEquals("阿红", chat.text(R.id.chat_title))
    }

    @Test
    fun customerServiceChatKeepsWhatWasSent() {
        val main = startAs(account("13900000001", "阿明"))
        // The customer-service row is on the Mine page, and its chat is titled with the official
        // service's name.
        val chat = main.open(R.id.tv_kefu, TUIC2CChatActivity::class.java, mine(main))
        assertEquals("官方客服", chat.text(R.id.chat_title))
        chat.send("请问怎么提现")
        // The message shows in the Messages list once the server holds it.
        val list = main.page(R.id.conversation_btn_group, MessagesFragment::class.java)
        waitFor("the message on the server") { list.findText("请问怎么提现") != null }
        chat.finish()
        // Opened again from the Contacts page, the new chat must load the earlier message as
        // history.
        val again = main.open(R.id.tv_kefu, TUIC2CChatActivity::class.java, main.page(R.id.contact_btn_group, ContactsFragment::class.java))
        waitFor("the history") { again.findViewById<View>(R.id.chat_message_list).findText("请问怎么提现") != null }
    }

    @Test
    fun assistantNoticesOpenFromTheirConversationWithOlderPagesOnTop() {
        val a = account("13900000001", "阿明") // the server welcomes each new user with a notice
        for (i in 1..31) {
            // Thirty-one notices are posted as the assistant, each a JSON body of title, content
            // and time. Together with the welcome, that makes 32.
            post("stub/im/send", mapOf("from" to "appaide", "userID" to a.id,
                "text" to Gson().toJson(mapOf("title" to "通知$i", "content" to "内容$i", "time" to "2024-01-01"))))
        }
        val main = startAs(a)
        val list = main.page(R.id.conversation_btn_group, MessagesFragment::class.java)
        waitFor("the assistant's conversation") { list.findText("小助手") != null }
        list.clickText("小助手")
        val notices = next(main, AnnouncementsActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        val adapter = notices.findViewById<RecyclerView>(R.id.rcvannount).adapter as BaseQuickAdapter<AppaideBean, *>
        // The first page holds 30 notices, the newest thirty from 2 to 31, oldest first.
        waitFor("the newest page") { adapter.data.size == 30 }
        assertEquals(listOf("通知2", "通知31"), listOf(adapter.data.first().title, adapter.data.last().title))
        val refresh = notices.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refresh.autoRefresh()
        // The pull loads the older page, the welcome and notice 1, and puts it above the rest, so
        // the count becomes 32.
        waitFor("the older page") { adapter.data.size == 32 }
        assertEquals(listOf("欢迎加入", "通知1", "通知2"), adapter.data.take(3).map { it.title })
        assertEquals("通知31", adapter.data.last().title)
        // a pull that fails ends and says why
        waitFor("the pull to end") { refresh.state == RefreshState.None }
        // With the server stopped, the next pull fails. It must still end and toast the connection
        // error, leaving all 32 notices in place.
        server.stop()
        refresh.autoRefresh()
        waitFor("the failed pull to end") { refresh.state == RefreshState.None && toast()?.contains("ConnectException") == true }
        assertEquals(32, adapter.data.size)
    }

    /** J18: the notice switches, then IMApplication's alert for a new message. */
    @Test
    fun newMessageRingsAndVibratesAsTheNoticeSettingsSay() {
        val a = account("13900000001", "阿明")
        val main = startAs(a)
        val settings = main.open(R.id.tv_notification, NewsNotActivity::class.java, mine(main))
        // Both switches are toggled before the message arrives. Each media info lookup is counted
        // as one sound, and the vibration is read from the shadow.
        settings.tap(R.id.switchSound)
        settings.tap(R.id.switchVibration)
        var sounds = 0
        ShadowMediaPlayer.setMediaInfoProvider { sounds++; ShadowMediaPlayer.MediaInfo(300, 0) }
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        Peer(account("13900000002", "阿红")).sendText(a.id, "在吗")
        val vibrator = shadowOf(main.getSystemService(Vibrator::class.java))
        // The alert must be exactly one sound and a 400 ms vibration.
        waitFor("the sound and the vibration") { sounds == 1 && vibrator.milliseconds == 400L }
        // the player goes once the sound has played
        waitFor("the player released") { player?.state == ShadowMediaPlayer.State.END }
    }

    @Test
    fun noAlertFromAChatNotToDisturbAndAdministratorMessagesAreDeleted() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        val c = account("13900000003", "阿强")
        // The sound setting is stored directly rather than through the settings page.
        SpHelper.encode("settingsSound", true)
        val main = startAs(a)
        var sounds = 0
        ShadowMediaPlayer.setMediaInfoProvider { sounds++; ShadowMediaPlayer.MediaInfo(300, 0) }
        // The second account's chat is set through the SDK to receive messages without notifying.
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(listOf(b.id), V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE, null)
        // An administrator message is sent as well, and the last check expects it to have been
        // deleted.
        post("stub/im/send", mapOf("from" to "administrator", "userID" to a.id, "text" to "系统检查"))
        Peer(b).sendText(a.id, "免打扰")
        val list = main.page(R.id.conversation_btn_group, MessagesFragment::class.java)
        waitFor("阿红's message") { list.findText("免打扰") != null }
        var steps = 0
        // Forty passes outlast the quiet period after the muted message, so it cannot hold back
        // the next alert. A count of exactly one then shows the muted chat rang nothing.
        waitFor("more than the alert's quiet second") { ++steps > 40 }
        Peer(c).sendText(a.id, "在吗")
        waitFor("阿强's alert") { sounds > 0 }
        assertEquals(1, sounds)
        assertEquals(0, await<List<V2TIMMessage>> { V2TIMManager.getMessageManager().getC2CHistoryMessageList("administrator", 10, null, it) }.size)
    }

    @Test
    fun aBusinessCardSentFromTheChatShowsAsABubbleThatOpensItsUser() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        val c = account("13900000003", "阿强")
        befriend(a, b)
        befriend(a, c)
        val peer = Peer(b)
        peer.sendText(a.id, "把阿强的名片发我")
        val main = startAs(a)
        val list = main.page(R.id.conversation_btn_group, MessagesFragment::class.java)
        waitFor("the chat with 阿红") { list.findText("把阿强的名片发我") != null }
        list.clickText("把阿强的名片发我")
        val chat = next(main, TUIC2CChatActivity::class.java)
        chat.tap(R.id.chat_more)
        // The card option sits behind the more button and offers the friends in a dialog.
        chat.tap(R.id.chat_more_card)
        waitFor("my friends to pick from") { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The card's user is picked by name from the dialog's items.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).run { clickOnItem(items.indexOf("阿强")) }
        val messages = chat.findViewById<View>(R.id.chat_message_list)
        waitFor("the card with 阿红") {
            // The last message in the peer's history must be of elemType 2, the type the malformed
            // card below is also sent with, and must carry the picked user's id, which the bubble
            // must show.
            peer.call("getHistoryMessageList", mapOf("userID" to a.id, "count" to 1)).asJsonArray.single().asJsonObject
                .let { it["elemType"].asInt == 2 && it["data"].asString.contains(c.id) } && messages.findText(c.id) != null
        }
        messages.clickText(c.id)
        val card = next(chat, StrangerActivity::class.java)
        // a friend already: no request to send
        waitFor("the card's user, a friend") { card.text(R.id.tv_nickname) == "阿强" && !card.findViewById<View>(R.id.tv_Agree).isShown }
        // a card whose data reads as no card shows as an empty one
        peer.call("sendMessage", mapOf("userID" to a.id, "message" to mapOf("elemType" to 2,
            "data" to """{"businessID":"custom_visitingCard_message","name":{}}""", "description" to "[名片]")))
        val rows = chat.findViewById<RecyclerView>(R.id.chat_message_list)
        // Three items: the peer's request, the card and the unreadable card.
        waitFor("the unreadable card") { rows.adapter!!.itemCount == 3 }
        // The unreadable card's name row is empty.
        assertEquals("", row(rows, 2).text(R.id.tv_carte_name))
    }
}
