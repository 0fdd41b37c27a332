/*
 * Robolectric tests of finding people, QR codes, groups, the contact pages and a friend's profile.
 * The other side of each exchange is played through Peer calls against the test server. Results
 * are checked in the app's views and again through Peer, the SDK or server.im(). Helpers:
 * searchFor fills the friend search box and fires its search key; qrPng gets a QR image from the
 * server as a data string and decodes it; row climbs from a text to its list item. Most steps wait
 * on view text, since server answers and SDK callbacks arrive asynchronously.
 */
package com.lanlabex.cc.apps.im.social

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.king.zxing.util.CodeUtils
import com.lanlabex.cc.apps.im.AppTest
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.ui.activity.AddAccountActivity
import com.lanlabex.cc.apps.im.ui.activity.ComplaintActivity
import com.lanlabex.cc.apps.im.ui.activity.GroupChatGzActivity
import com.lanlabex.cc.apps.im.ui.activity.MyFriendDescActivity
import com.lanlabex.cc.apps.im.ui.activity.QRCodeActivity
import com.lanlabex.cc.apps.im.ui.activity.ScanActivity
import com.lanlabex.cc.apps.im.ui.activity.StrangerActivity
import com.lanlabex.cc.apps.im.ui.fragment.ContactsFragment
import com.lanlabex.cc.apps.im.ui.fragment.MessagesFragment
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.AddMoreActivity
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.BlackListActivity
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.GroupListActivity
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.NewFriendActivity
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.StartGroupChatActivity
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIForwardSelectActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class SocialTest : AppTest() {

    private fun AddAccountActivity.searchFor(key: String) {
        // The text is set before onEditorAction with IME_ACTION_SEARCH, so the search listener
        // reads the new key as if the keyboard's search key had been pressed.
        findViewById<EditText>(R.id.edit_search_friend).apply { setText(key) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** The QR code the server makes for [a] (a real PNG). */
    private fun qrPng(a: Account): ByteArray {
        val uri = call("flying/public/generateqrcode", mapOf("type" to "account", "targetId" to a.id), a.token).asString
        // Keeps only what follows the first comma, the Base64 body of the data string; with no
        // comma, substringAfter returns the whole string.
        return Base64.decode(uri.substringAfter(","), Base64.DEFAULT)
    }

    /** The list row (the item view of its RecyclerView) that shows [text]. */
    private fun View.row(text: String): View {
        // With no matching text, the error lists every text shown, to help trace the failing
        // lookup.
        var v: View = findText(text) ?: error("no row shows $text in ${texts()}")
        // Climbs until the parent is the RecyclerView, so the result is the item view itself.
        // Clicks inside it then stay within that one row.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    @Test
    fun findAUserAndAskToBeFriends() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        val main = startAs(a)
        val search = main.open(R.id.tv_add_account, AddAccountActivity::class.java, main.page(R.id.conversation_btn_group, MessagesFragment::class.java))
        search.searchFor(b.phone)
        val results = search.findViewById<View>(R.id.rcy_friend)
        waitFor("阿红 found") { results.findText("阿红") != null }
        results.clickText("阿红")
        val stranger = next(search, StrangerActivity::class.java)
        stranger.tap(R.id.ll_set_remarks)
        // The text entered here is sent as the request wording, which the peer's application list
        // must show.
        stranger.confirmPopup("我是阿明")
        stranger.tap(R.id.tv_Agree)
        expectToast("已发送好友申请，等待对方验证")
        val peer = Peer(b)
        val asked = peer.call("getFriendApplicationList").asJsonObject["friendApplicationList"].asJsonArray.single().asJsonObject
        assertEquals(listOf(a.id, "我是阿明"), listOf(asked["userID"].asString, asked["addWording"].asString))
        // Accepting on the peer side is what makes the contact appear on the contacts page.
        peer.call("acceptFriendApplication", mapOf("userID" to a.id, "responseType" to 1))
        val contacts = main.page(R.id.contact_btn_group, ContactsFragment::class.java)
        waitFor("阿红 among the contacts") { contacts.findText("阿红") != null }
    }

    @Test
    fun searchHonoursThePrivacySwitches() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        // Phone search is switched off for the second account before the app starts.
        call("flying/account/updateinfo", mapOf("searchByPhone" to "Off"), b.token)
        val main = startAs(a)
        val search = main.open(R.id.tv_add_account, AddAccountActivity::class.java, main.page(R.id.conversation_btn_group, MessagesFragment::class.java))
        val results = search.findViewById<View>(R.id.rcy_friend)
        search.searchFor(b.id)
        waitFor("阿红 found by id") { results.findText("阿红") != null }
        search.searchFor(b.phone)
        // The same result list is reused, so the wait is for the earlier match to disappear after
        // the phone search.
        waitFor("no one found by phone") { results.findText("阿红") == null }
    }

    @Test
    fun scanningAPickedQrCodeOpensThatUsersProfile() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        // The second account's QR image is written to the cache so the gallery pick can return its
        // file URI.
        val png = File(app.cacheDir, "qr.png").apply { writeBytes(qrPng(b)) }
        val main = startAs(a)
        val scan = main.open(R.id.tv_scan, ScanActivity::class.java, main.page(R.id.conversation_btn_group, MessagesFragment::class.java))
        shadowOf(scan).clickMenuItem(R.id.scan_gallery)
        // The result is delivered to the request the gallery item started, with a data URI
        // pointing at the written file.
        shadowOf(scan).receiveResult(shadowOf(scan).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        waitFor("the code read") { scan.isFinishing }
        // The scan screen's result is passed back to the main activity, which then opens the
        // scanned user's profile.
        scan.resultTo(main)
        val stranger = next(main, StrangerActivity::class.java)
        waitFor("阿红's profile") { stranger.text(R.id.tv_nickname) == "阿红" }
    }

    @Test
    fun myQrCodeReadsBackSavesAndForwards() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        befriend(a, b)
        Peer(b).sendText(a.id, "你好")
        // The storage permission is granted up front so the save step can write to external
        // storage.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val main = startAs(a)
        val qr = main.open(R.id.tv_user_qr, QRCodeActivity::class.java, mine(main))
        val image = qr.findViewById<ImageView>(R.id.ivQRCode)
        waitFor("the code") { image.drawable != null }
        // The displayed bitmap is decoded locally with CodeUtils and the content is sent to the
        // server to decrypt, which must yield this account's id.
        val read = call("flying/public/decryptqrcode", mapOf("content" to CodeUtils.parseCode((image.drawable as BitmapDrawable).bitmap)), a.token)
        assertEquals(listOf("account", a.id), listOf(read.asJsonObject["type"].asString, read.asJsonObject["targetId"].asString))
        qr.tap(R.id.tv_save)
        expectToast("保存成功")
        // The saved file is found by its qr- prefix and png suffix.
        assertTrue(Environment.getExternalStorageDirectory().list()!!.any { it.startsWith("qr-") && it.endsWith(".png") })
        val forward = qr.open(R.id.tv_shard, TUIForwardSelectActivity::class.java)
        val rows = forward.findViewById<View>(R.id.list_rows)
        waitFor("the conversations") { rows.findText("阿红") != null }
        rows.clickText("阿红")
        forward.tap(R.id.list_action)
        forward.resultTo(qr)
        expectToast("转发成功")
        val last = Peer(b).call("getHistoryMessageList", mapOf("userID" to a.id, "count" to 1)).asJsonArray.single().asJsonObject
        // The last message the peer sees must come from this account and have elemType 3.
        assertEquals(listOf(3, a.id), listOf(last["elemType"].asInt, last["sender"].asString))
    }

    @Test
    fun createAGroupWithTheIdAndAvatarTheServerGives() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        befriend(a, b)
        val main = startAs(a)
        val start = main.open(R.id.tv_create_group, StartGroupChatActivity::class.java, main.page(R.id.conversation_btn_group, MessagesFragment::class.java))
        val rows = start.findViewById<View>(R.id.list_rows)
        waitFor("my friends") { rows.findText("阿红") != null }
        rows.clickText("阿红")
        start.type(R.id.list_input, "周末爬山")
        val chat = start.open(R.id.list_input_button, GroupChatGzActivity::class.java)
        assertEquals("周末爬山", chat.text(R.id.chat_title))
        // The group id and avatar are read from the extras of the create screen's intent, and the
        // server's group must match them.
        val group = server.im().group(start.intent.getStringExtra("groupId"))!!
        assertEquals(start.intent.getStringExtra("avatar"), group.faceUrl)
        // Members are listed in order: the creator first, then the picked friend.
        assertEquals(listOf(a.id, b.id), group.members.keys.toList())
    }

    @Test
    fun joinAGroupByItsId() {
        val a = account("13900000001", "阿明")
        val c = account("13900000003", "阿强")
        // The third account creates a public group with a fixed id and groupAddOpt 2.
        Peer(c).call("createGroup", mapOf("info" to mapOf("groupID" to "G20240101", "groupType" to "Public", "groupName" to "读书会", "groupAddOpt" to 2)))
        val main = startAs(a)
        val add = main.open(R.id.tv_add_group, AddMoreActivity::class.java, main.page(R.id.conversation_btn_group, MessagesFragment::class.java))
        add.type(R.id.list_input, "G20240101")
        add.tap(R.id.list_input_button)
        val rows = add.findViewById<View>(R.id.list_rows)
        waitFor("the group") { rows.findText("读书会") != null }
        // Applying opens the group chat at once, and the server lists the applicant as a member.
        rows.clickText("申请加入")
        val chat = next(add, GroupChatGzActivity::class.java)
        assertEquals("读书会", chat.text(R.id.chat_title))
        assertTrue(server.im().group("G20240101")!!.members.containsKey(a.id))
    }

    @Test
    fun contactPagesAnswerApplicationsListMyGroupsAndTheBlacklist() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        val c = account("13900000003", "阿强")
        val d = account("13900000004", "阿丽")
        Peer(b).call("addFriend", mapOf("application" to mapOf("userID" to a.id, "addType" to 2, "addWording" to "我是阿红")))
        Peer(c).call("addFriend", mapOf("application" to mapOf("userID" to a.id, "addType" to 2, "addWording" to "我是阿强")))
        Peer(d).call("createGroup", mapOf("info" to mapOf("groupName" to "家人群"), "memberList" to listOf(mapOf("userID" to a.id))))
        // Setup: two friend requests, a group that includes this account, and its owner
        // blacklisted by this account.
        Peer(a).call("addToBlackList", mapOf("userIDs" to listOf(d.id)))
        val main = startAs(a)
        val contacts = main.page(R.id.contact_btn_group, ContactsFragment::class.java)

        contacts.tap(R.id.ll_new_friend)
        val newFriends = next(null, NewFriendActivity::class.java)
        val applications = newFriends.findViewById<View>(R.id.list_rows)
        waitFor("the applications") { applications.findText("我是阿强") != null && applications.findText("我是阿红") != null }
        // row scopes each click to one application, so accept and reject go to different senders.
        applications.row("我是阿红").clickText("接受")
        applications.row("我是阿强").clickText("拒绝")
        waitFor("both answered") { applications.findText("我是") == null }
        waitFor("阿红 among the contacts") { contacts.findText("阿红") != null }
        // The rejected sender never appears among the contacts.
        assertEquals(null, contacts.findText("阿强"))

        contacts.tap(R.id.tv_my_chat)
        val groups = next(null, GroupListActivity::class.java)
        waitFor("my group") { groups.findViewById<View>(R.id.list_rows).findText("家人群") != null }
        groups.findViewById<View>(R.id.list_rows).clickText("家人群")
        assertEquals("家人群", next(groups, GroupChatGzActivity::class.java).text(R.id.chat_title))

        contacts.tap(R.id.tv_blacklist)
        val black = next(null, BlackListActivity::class.java)
        waitFor("阿丽 listed") { black.findViewById<View>(R.id.list_rows).findText("阿丽") != null }
        black.findViewById<View>(R.id.list_rows).clickText("移除")
        waitFor("the blacklist empty") { black.findViewById<View>(R.id.list_empty).isShown }
        // After removal the SDK's blacklist query returns an empty list.
        assertEquals(emptyList<V2TIMFriendInfo>(), await<List<V2TIMFriendInfo>> { V2TIMManager.getFriendshipManager().getBlackList(it) })
    }

    @Test
    fun friendProfileFromAChatSetsRemarkPinQuietClearsAndBlacklists() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        befriend(a, b)
        Peer(b).sendText(a.id, "在吗")
        val main = startAs(a)
        val list = main.page(R.id.conversation_btn_group, MessagesFragment::class.java)
        waitFor("the chat") { list.findText("在吗") != null }
        list.clickText("在吗")
        val chat = next(main, TUIC2CChatActivity::class.java)
        val profile = chat.open(R.id.chat_profile, MyFriendDescActivity::class.java)
        waitFor("the profile") { profile.text(R.id.tv_user_name) == "阿红" }

        profile.tap(R.id.ll_set_remark)
        profile.confirmPopup("小红")
        // The remark is checked in the still-open chat's title.
        waitFor("the remark in the chat") { chat.text(R.id.chat_title) == "小红" }
        profile.tap(R.id.swittop)
        waitFor("pinned") { list.findText("置顶") != null }
        profile.tap(R.id.switdisturb)
        waitFor("quiet") {
            // Any non-zero receive option counts as quiet.
            await<List<V2TIMReceiveMessageOptInfo>> { V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(listOf(b.id), it) }
                .single().c2CReceiveMessageOpt != 0
        }
        profile.tap(R.id.tv_clear_history)
        // The clear confirmation is a platform AlertDialog, so its positive button is pressed
        // through ShadowAlertDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the history cleared") { chat.findViewById<View>(R.id.chat_message_list).findText("在吗") == null }
        profile.tap(R.id.sw_blacklist)
        // The blacklist switch is checked through the SDK's blacklist query.
        waitFor("阿红 blacklisted") { await<List<V2TIMFriendInfo>> { V2TIMManager.getFriendshipManager().getBlackList(it) }.any { it.userID == b.id } }
    }

    @Test
    fun deleteAFriendFromTheContactsProfile() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        befriend(a, b)
        val main = startAs(a)
        val contacts = main.page(R.id.contact_btn_group, ContactsFragment::class.java)
        waitFor("阿红") { contacts.findText("阿红") != null }
        contacts.clickText("阿红")
        val profile = next(main, MyFriendDescActivity::class.java)
        profile.tap(R.id.tv_delete)
        profile.confirmPopup()
        waitFor("the profile closed and 阿红 gone") { profile.isFinishing && contacts.findText("阿红") == null }
        // The peer's own friend list is empty, so the deletion took effect on both sides.
        assertEquals(0, Peer(b).call("getFriendList").asJsonArray.size())
    }

    @Test
    fun reportAFriendWithAPicture() {
        val a = account("13900000001", "阿明")
        val b = account("13900000002", "阿红")
        befriend(a, b)
        picture(app, "proof.png")
        val main = startAs(a)
        val contacts = main.page(R.id.contact_btn_group, ContactsFragment::class.java)
        waitFor("阿红") { contacts.findText("阿红") != null }
        contacts.clickText("阿红")
        val profile = next(main, MyFriendDescActivity::class.java)
        val report = profile.open(R.id.ll_Report, ComplaintActivity::class.java)
        val submit = report.findViewById<View>(R.id.tv_submit)
        // The checks run in a fixed order: details first, then a picture.
        submit.performClick()
        assertEquals("请输入您的投诉详情", toast())
        report.type(R.id.edit_text, "发广告骚扰")
        submit.performClick()
        assertEquals("请添加图片", toast())
        val images = report.findViewById<RecyclerView>(R.id.rcyImg)
        pickImage(report, images.getChildAt(0), "proof.png")
        // The image list adapter grows from one item to two once the picture is uploaded.
        waitFor("the picture uploaded") { images.adapter!!.itemCount == 2 }
        submit.performClick()
        waitFor("the report sent") { toast() == "成功" && report.isFinishing }
        val kept = JsonParser.parseString(admin("stub/records")).asJsonArray.single().asJsonObject
        // The stored report must hold the type, the reported account's id and the typed text.
        assertEquals(listOf("account", b.id, "发广告骚扰"), listOf("type", "target", "content").map { kept[it].asString })
    }
}
