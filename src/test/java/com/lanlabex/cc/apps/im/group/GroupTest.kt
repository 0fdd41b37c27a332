/*
 * Drives the group screens from end to end as a signed-in user would, and checks each on-screen
 * result against what the backend then reports for the group. Each test builds its accounts and a
 * group through the backend, then reaches the settings page through the Messages tab, the group's
 * conversation, its chat and the chat's profile button. Because of that route, the settings page
 * always has a chat beneath it, and tests can check that the chat closes too. The backend lookups
 * info and members read the stored group with a given account's token. The click helpers find rows
 * by id in the list's adapter rather than by position, so they work whatever order rows load in.
 * Most actions are followed by a wait on a backend value or a view rather than an immediate check,
 * since saves and loads land later.
 */
package com.lanlabex.cc.apps.im.group

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lanlabex.cc.apps.im.AppTest
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.entitys.GroupMemberBean
import com.lanlabex.cc.apps.im.ui.activity.GroupChatGzActivity
import com.lanlabex.cc.apps.im.ui.activity.GroupFriendDescActivity
import com.lanlabex.cc.apps.im.ui.activity.GroupManagementActivity
import com.lanlabex.cc.apps.im.ui.activity.GroupMemberDescActivity
import com.lanlabex.cc.apps.im.ui.activity.GroupNotificationActivity
import com.lanlabex.cc.apps.im.ui.activity.GroupSelectMemberActivity
import com.lanlabex.cc.apps.im.ui.activity.GroupSettingsActivity
import com.lanlabex.cc.apps.im.ui.activity.MainActivity
import com.lanlabex.cc.apps.im.ui.adapters.MemberAdapter
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.StartGroupMemberSelectActivity
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter
import com.tencent.qcloud.tuikit.tuigroup.classicui.page.GroupMemberActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import rxhttp.RxHttpPlugins

/** J37–J42: a group's settings, members, management, notice and grab rules. A phone-sized screen, so the
 * lists under the tabs' headers get room for their rows. */
@Config(qualifiers = "w360dp-h760dp")
class GroupTest : AppTest() {

    /** A group made by [owner] in the app's way, with [members]. */
    private fun group(owner: Account, vararg members: Account) =
        newGroup(owner, mapOf("groupName" to "测试圈", "notification" to "旧公告", "groupAddOpt" to 1), *members)

    /**
     * Returns the group's record as the backend gives it to [a]. Tests read the switches, name,
     * notice, avatar, join option and owner from it as strings, such as On or FreeAccess.
     */
    private fun info(gid: String, a: Account): JsonObject = call("flying/group/info", mapOf("groupId" to gid), a.token).asJsonObject

    /** Member id → the member as the backend lists it. */
    private fun members(gid: String, a: Account): Map<String, JsonObject> =
        call("flying/member/members", mapOf("groupId" to gid), a.token).asJsonArray.associate { it.asJsonObject["accountId"].asString to it.asJsonObject }

    /**
     * The index comes in as a function so that it is looked up again on each check of the wait and
     * once more for the tap. While the list is loading, indexOfFirst gives -1 until the row
     * arrives, and the index used for the tap is read only after the row is there.
     */
    private fun clickAt(list: RecyclerView, index: () -> Int) {
        waitFor("row") { index() >= 0 }
        tapRow(list, index())
    }

    /** Clicks the row of a kit list whose id is [id]. */
    private fun clickRow(list: RecyclerView, id: String) = clickAt(list) { (list.adapter as RowAdapter).rows.indexOfFirst { it.id == id } }

    /** Clicks the member tile of [id] in one of the app's member lists. */
    private fun clickMember(list: RecyclerView, id: String) = clickAt(list) { (list.adapter as MemberAdapter).data.indexOfFirst { it.accountId == id } }

    /** Picks the rows of [ids] on a kit picker page and confirms. */
    private fun pick(page: Activity, vararg ids: String) {
        // Each id is ticked through its own row, found by id, before the action button confirms
        // the whole pick. An id absent from the list keeps its wait from passing, so a partial
        // pick is never confirmed.
        val list = page.findViewById<RecyclerView>(R.id.list_rows)
        for (id in ids) clickRow(list, id)
        page.tap(R.id.list_action)
    }

    /** As [a]: Messages tab, the group's conversation, its chat, the chat's profile button. */
    private fun openSettings(a: Account, gid: String) = openSettings(startAs(a), gid)

    /**
     * Both pages are returned because the dissolve and quit tests check that the chat below
     * settings closes as well. The Messages fragment's first child is taken as its conversation
     * list, and the group's row is found by the group id. The wait on the title bar's right text,
     * which carries the member count in brackets, keeps callers from reading the member row before
     * members have loaded.
     */
    private fun openSettings(main: MainActivity, gid: String): Pair<GroupChatGzActivity, GroupSettingsActivity> {
        main.tap(R.id.conversation_btn_group)
        clickRow((main.findViewById<ViewGroup>(R.id.fg_messages)).getChildAt(0) as RecyclerView, gid)
        val chat = next(main, GroupChatGzActivity::class.java)
        val s = chat.open(R.id.chat_profile, GroupSettingsActivity::class.java)
        waitFor("the members") { s.viewBinding.titleBar.rightView.text.startsWith("全部成员(") }
        return chat to s
    }

    /** The conversations that [a]'s Messages tab lists on a new start, once loaded (the assistant's is always there). */
    private fun conversations(a: Account): List<String> {
        // A fresh main page is started as [a], so the list shows what that account sees after a
        // restart and not a page the test left open.
        val main = startAs(a)
        main.tap(R.id.conversation_btn_group)
        val list = main.findViewById<ViewGroup>(R.id.fg_messages).getChildAt(0) as RecyclerView
        val ids = { (list.adapter as RowAdapter).rows.map { it.id } }
        // The assistant's conversation is there for every account, so its arrival marks the list
        // as loaded. This lets a group that is missing be told apart from a list that is still
        // loading.
        waitFor("the assistant's conversation") { "appaide" in ids() }
        return ids()
    }

    // ---- J37 group settings ----------------------------------------------------------------

    @Test
    fun settingsShowTheGroupAndSaveTheOwnersSwitchesAndName() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        val gid = group(owner, m1)
        val a = openSettings(owner, gid).second
        val s = a.viewBinding
        // The owner plus the one member make two, both in the title's count and in the member
        // row's items.
        assertEquals("全部成员(2)", s.titleBar.rightView.text.toString())
        assertEquals(2, s.rcyMember.adapter!!.itemCount)
        waitFor("the group info") { s.tvGroupName.text.toString() == "测试圈" }
        assertEquals(gid, s.tvGroupId.text.toString())
        // The bottom button's label depends on the viewer's role. Waiting for the owner's label
        // shows the role has been read before the management row's visibility is checked.
        waitFor("the owner's rows") { s.groupDissolveButton.text.toString() == "解散圈子" }
        assertEquals(View.VISIBLE, s.tvManagement.visibility)

        // Each switch is saved on its own click. The wait reads all three back from the backend as
        // On, so if any one fails to save, the wait never passes.
        s.swPrivacy.performClick()
        s.swSilencer.performClick()
        s.swGrabAllMember.performClick()
        waitFor("the switches saved") { info(gid, owner).let { it["hideAllMember"].asString == "On" && it["muteAllMember"].asString == "On" && it["grabAllMember"].asString == "On" } }
        assertEquals("修改成功!", toast())

        s.llNameSet.performClick()
        // Thirty-one repeated characters is one more than the 30 that the error toast gives as the
        // limit, so the first try must be refused and the second, shorter name accepted.
        a.confirmPopup("名".repeat(31))
        expectToast("群名称不能超过30个字")
        s.llNameSet.performClick()
        a.confirmPopup("新圈名")
        // The saved name comes back under the backend's nickname key, and the page's own label
        // must then match it.
        waitFor("the new name") { info(gid, owner)["nickname"].asString == "新圈名" }
        assertEquals("新圈名", s.tvGroupName.text.toString())
    }

    @Test
    fun thePickedAvatarIsUploadedAndBecomesTheGroupAvatar() {
        val owner = account("13900000001", "圈主")
        val gid = group(owner)
        // The old avatar is kept as a whole JSON element, so any change is caught, including a
        // change from an absent value, which Gson's get returns as null.
        val before = info(gid, owner)["avatar"]
        val s = openSettings(owner, gid).second
        // The permission is granted before the click, for the picker start that the next wait
        // looks for.
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        s.viewBinding.tvSelectAvatar.performClick()
        waitFor("the picture picker") { shadowOf(s).nextStartedActivity?.component?.className == PictureSelectorWeChatStyleActivity::class.java.name }
        // The picker's own page needs a device's media store: the test answers for it, as its "done" does.
        val file = File(s.cacheDir, "pick.png")
        // An 8×8 PNG is enough to make a real file with a .png name, and the last check looks for
        // that extension in the stored avatar.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // PictureSelectionConfig.listener is a static field, so this result reaches the listener
        // the page registered when it started the picker, and the page's upload runs from there.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { realPath = file.path; path = file.path }))
        waitFor("the new avatar") { info(gid, owner)["avatar"] != before }
        assertTrue(info(gid, owner)["avatar"].asString.endsWith(".png"))
    }

    @Test
    fun invitedFriendsJoinAndDeletedMembersLeave() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        val f = account("13900000003", "好友")
        // f is made the owner's friend so that the invite picker, opened from the owner's account,
        // has f to list; m1 joins when the group is created.
        befriend(f, owner)
        val gid = group(owner, m1)
        val s = openSettings(owner, gid).second

        s.viewBinding.tvAddMember.performClick()
        val add = next(s, StartGroupMemberSelectActivity::class.java)
        pick(add, f.id)
        // The pick reaches settings through the picker's result, which is handed back here before
        // the invite toast can appear.
        add.resultTo(s)
        expectToast("邀请好友成功!")
        assertTrue(f.id in members(gid, owner))
        // The count in the title goes from 2 to 3 once the invited member is loaded.
        waitFor("the new count") { s.viewBinding.titleBar.rightView.text.toString() == "全部成员(3)" }

        s.viewBinding.tvDeleteMember.performClick()
        val del = next(s, StartGroupMemberSelectActivity::class.java)
        // Deleting opens the same picker page, this time from the delete row, with m1 as the one
        // removed. The owner stays, so the count drops back to 2.
        pick(del, m1.id)
        del.resultTo(s)
        waitFor("m1 removed") { m1.id !in members(gid, owner) }
        waitFor("the count after") { s.viewBinding.titleBar.rightView.text.toString() == "全部成员(2)" }
    }

    @Test
    fun dissolvingClosesTheChatAndTheGroupIsGone() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002")
        val gid = group(owner, m1)
        val (chat, s) = openSettings(owner, gid)
        waitFor("the owner's button") { s.viewBinding.groupDissolveButton.text.toString() == "解散圈子" }
        s.viewBinding.groupDissolveButton.performClick()
        // The latest dialog is the confirmation raised by the dissolve button, and its positive
        // button commits the dissolve.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Both the chat and settings must finish, not only the page that holds the button.
        waitFor("the chat closed") { chat.isFinishing && s.isFinishing }
        // The backend now answers the group lookup with its group-does-not-exist message instead
        // of a record.
        assertEquals("群聊不存在", post("flying/group/info", mapOf("groupId" to gid), owner.token)["message"].asString)
        // The conversation must be gone from both the owner's list and the member's list, each
        // read on a fresh start.
        assertFalse(gid in conversations(owner))
        assertFalse(gid in conversations(m1))
    }

    @Test
    fun pinDoNotDisturbAndClearedHistoryHold() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        val gid = group(owner, m1)
        // m1's message gives the chat exactly one item, so clearing the history has something to
        // remove.
        Peer(m1).call("sendMessage", mapOf("groupID" to gid, "message" to mapOf("elemType" to 1, "text" to "你好")))
        val main = startAs(owner)
        var pinned = false // pinned earlier
        // The pin is set through the IM SDK before settings opens, so the pin switch must show a
        // state that the app read rather than one it set itself. A group conversation's id is
        // group_ followed by the group id.
        V2TIMManager.getConversationManager().pinConversation("group_$gid", true, object : V2TIMCallback {
            override fun onSuccess() { pinned = true }
            override fun onError(code: Int, desc: String?) { fail("$code $desc") }
        })
        waitFor("pinned") { pinned }
        val (chat, s) = openSettings(main, gid)
        val messages = chat.findViewById<RecyclerView>(R.id.chat_message_list)
        waitFor("the message, the pin and the group") {
            // A non-empty bottom button marks the group info as loaded, so the clicks below act on
            // switches that have settled.
            messages.adapter!!.itemCount == 1 && s.viewBinding.chatToTopSwitch.isChecked && s.viewBinding.groupDissolveButton.text.isNotEmpty()
        }
        // The first click unpins. The second turns swRevOption, which the last wait expects to
        // find checked when settings is opened again.
        s.viewBinding.chatToTopSwitch.performClick()
        s.viewBinding.swRevOption.performClick()
        s.viewBinding.tvClearMsgInfo.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the chat cleared") { messages.adapter!!.itemCount == 0 }
        // The history is also read back from the SDK, so the clear must reach the stored messages
        // and not only the visible list. A count of 20 is well above the one message.
        assertEquals(0, await<List<V2TIMMessage>> { V2TIMManager.getMessageManager().getGroupHistoryMessageList(gid, 20, null, it) }.size)
        // Unpinning is waited for through the SDK's own conversation record.
        waitFor("unpinned") { !await<V2TIMConversation> { V2TIMManager.getConversationManager().getConversation("group_$gid", it) }.isPinned }
        // Settings is opened again from the chat, to show that the receive switch is read back and
        // not just left as it was clicked.
        chat.tap(R.id.chat_profile)
        val again = next(chat, GroupSettingsActivity::class.java).viewBinding
        waitFor("without notice") { again.swRevOption.isChecked }
    }

    // ---- J41 notice --------------------------------------------------------------------------

    @Test
    fun theNoticeEditedOnItsPageIsSavedAndShown() {
        val owner = account("13900000001", "圈主")
        val gid = group(owner)
        val s = openSettings(owner, gid).second
        // Waiting for the name keeps the notice row from being tapped before the group info
        // arrives, so the page can show the old notice.
        waitFor("the group info") { s.viewBinding.tvGroupName.text.isNotEmpty() }
        val page = s.open(R.id.tv_announcement, GroupNotificationActivity::class.java)
        assertEquals("旧公告", page.text(R.id.edit_text))
        // An empty notice is refused with a prompt toast, and the same page takes the second try.
        page.type(R.id.edit_text, "")
        page.tap(R.id.tv_submit)
        assertEquals("请输入", toast())
        page.type(R.id.edit_text, "新公告")
        page.tap(R.id.tv_submit)
        // The page's result goes back to settings, whose notice line must then show the saved
        // text.
        page.resultTo(s)
        waitFor("the notice saved") { info(gid, owner)["notification"].asString == "新公告" }
        waitFor("the notice shown") { s.viewBinding.tvNots.text.toString() == "新公告" }
    }

    // ---- J38 members, J39 a member's profile ----------------------------------------------------

    @Test
    fun membersAreSearchedAndOpenTheirProfile() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        // With three members, searching for one name narrows the list from three to one.
        val gid = group(owner, m1, account("13900000003", "成员二"))
        val s = openSettings(owner, gid).second
        s.viewBinding.titleBar.rightView.performClick()
        val page = next(s, GroupMemberDescActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rcy_member)
        waitFor("all members") { list.adapter!!.itemCount == 3 }
        page.type(R.id.edit_search_friend, "成员一")
        // The search is checked by the ids left in the adapter, which must be exactly m1's.
        waitFor("the search") { (list.adapter as MemberAdapter).data.map(GroupMemberBean::accountId) == listOf(m1.id) }
        clickMember(list, m1.id)
        val profile = next(page, GroupFriendDescActivity::class.java)
        // The profile learns whose it is from the chatId extra.
        assertEquals(m1.id, profile.intent.getStringExtra("chatId"))
    }

    @Test
    fun aMembersProfileShowsTheInviterAndSetsGrabAndMute() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        val gid = group(owner, m1)
        val s = openSettings(owner, gid).second
        clickMember(s.viewBinding.rcyMember, m1.id)
        val p = next(s, GroupFriendDescActivity::class.java)
        // The inviter line names the owner, who created the group with m1 in it.
        waitFor("the inviter") { p.text(R.id.tv_type) == "圈主邀请进群" }
        // The switch stores m1's grab flag in the backend, where it is read back as On.
        p.tap(R.id.swred)
        waitFor("grab forbidden") { members(gid, owner)[m1.id]!!["grab"].asString == "On" }
        p.tap(R.id.ll_set_jy)
        // The first of the mute choices is picked. The check below expects it to last more than
        // 3500 seconds from now.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        expectToast("操作成功")
        val m = Peer(m1).call("getGroupMembersInfo", mapOf("groupID" to gid, "userIDs" to listOf(m1.id))).asJsonArray[0].asJsonObject
        // muteUntil is compared in seconds, so the current time in milliseconds is divided by
        // 1000.
        assertTrue(m["muteUntil"].asLong > System.currentTimeMillis() / 1000 + 3500)
    }

    @Test
    fun theProfileOfAMemberWhoHasJustLeftStillOpens() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        val m2 = account("13900000003", "成员二")
        val gid = group(owner, m1, m2)
        // Settings is opened as m2, with the member list loaded before m1 is kicked through the
        // SDK, so m1's tile is still shown though m1 has left.
        val s = openSettings(m2, gid).second
        Peer(owner).call("kickGroupMember", mapOf("groupID" to gid, "userIDs" to listOf(m1.id)))
        val crashes = mutableListOf<Throwable>() // what a crash on the main thread would have thrown
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // The main thread's handler is swapped so that a crash from the profile's callbacks is
        // collected for the last check. The original handler is put back in finally.
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            clickMember(s.viewBinding.rcyMember, m1.id)
            val p = next(s, GroupFriendDescActivity::class.java)
            // When no HTTP calls are left running, the profile's requests about the departed
            // member have all returned.
            waitFor("the profile and its requests") { p.text(R.id.tv_user_name) == "成员一" && RxHttpPlugins.getOkHttpClient().dispatcher.runningCallsCount() == 0 }
            // One more pass gives the answers time to reach their callbacks before the switch is
            // read.
            waitFor("their answers handed on") { true }
            // With m1 gone, the grab switch stays off.
            assertFalse(p.findViewById<CompoundButton>(R.id.swred).isChecked)
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        // The crashes are compared with an empty list, so any crash that was caught shows in the
        // failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    // ---- J40 management --------------------------------------------------------------------------

    @Test
    fun managementSetsTheJoinOptionAnAdminAndANewOwner() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        val m2 = account("13900000003", "成员二")
        val gid = group(owner, m1, m2)
        val s = openSettings(owner, gid).second
        waitFor("the owner's rows") { s.viewBinding.groupDissolveButton.text.toString() == "解散圈子" }
        s.viewBinding.tvManagement.performClick()
        var m = next(s, GroupManagementActivity::class.java)
        // The join-option row opens a popup with number pickers. Setting the first one to 0 and
        // confirming stores FreeAccess.
        m.tap(R.id.ll_yan)
        val picker = popup(m)
        picker.allViews.filterIsInstance<NumberPicker>().first().value = 0
        picker.clickText("确定")
        waitFor("the join option") { info(gid, owner)["applyJoinOption"].asString == "FreeAccess" }

        // The admin picker is the kit's member page, opened from the admin row, and it is filled
        // in with the same pick helper as the invite picker.
        val admins = m.open(R.id.tv_admin, GroupMemberActivity::class.java)
        pick(admins, m1.id)
        admins.resultTo(m)
        waitFor("the admin") { members(gid, owner)[m1.id]!!["role"].asString == "Admin" }
        // Setting an admin closes management, so management is opened again from settings for the
        // transfer.
        waitFor("management closed") { m.isFinishing }

        s.viewBinding.tvManagement.performClick()
        m = next(s, GroupManagementActivity::class.java)
        val owners = m.open(R.id.tv_man_transfer, GroupMemberActivity::class.java)
        pick(owners, m2.id)
        owners.resultTo(m)
        waitFor("the new owner") { info(gid, owner)["ownerAccount"].asString == m2.id }
        // Once ownership has moved, settings switches to a member's bottom button by itself,
        // without being opened again.
        waitFor("settings as a former owner") { s.viewBinding.groupDissolveButton.text.toString() == "退出圈子" }
    }

    // ---- J42 forbid grabbing ------------------------------------------------------------------

    @Test
    fun forbidGrabbingListsPlainMembersAndSavesThePicked() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        val gid = group(owner, m1, account("13900000003", "成员二"))
        val s = openSettings(owner, gid).second
        // The row is tapped only once it is visible and the group has loaded.
        waitFor("the owner's rows") { s.viewBinding.tvGrabred.visibility == View.VISIBLE && s.viewBinding.groupDissolveButton.text.isNotEmpty() }
        s.viewBinding.tvGrabred.performClick()
        val page = next(s, GroupSelectMemberActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rcy_member)
        // The group has three members but only two are listed, because the owner is left out.
        waitFor("the plain members") { list.adapter!!.itemCount == 2 }
        page.tap(R.id.tv_submit)
        // Submitting with nothing ticked is refused with a prompt toast, and nothing is saved.
        assertEquals("请选择成员", toast())
        // m1's row is found by account id in the adapter's data, which holds GroupMemberBean
        // items.
        val i = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.indexOfFirst { (it as GroupMemberBean).accountId == m1.id }
        row(list, i).tap(R.id.check_user)
        page.tap(R.id.tv_submit)
        expectToast("修改成功")
        // The tick saves m1's grab flag as On.
        assertEquals("On", members(gid, owner)[m1.id]!!["grab"].asString)
    }

    // ---- rules the jobs rest on --------------------------------------------------------------------

    @Test
    fun aPlainMemberSeesNoOwnerRowsAndQuitsTheGroup() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        val gid = group(owner, m1)
        val (chat, s) = openSettings(m1, gid)
        waitFor("a member's button") { s.viewBinding.groupDissolveButton.text.toString() == "退出圈子" }
        // A plain member does not see the management and avatar rows.
        assertEquals(View.GONE, s.viewBinding.tvManagement.visibility)
        assertEquals(View.GONE, s.viewBinding.tvSelectAvatar.visibility)
        s.viewBinding.groupDissolveButton.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the chat closed") { chat.isFinishing && s.isFinishing }
        // Quitting removes only m1. The group still exists and stays in the owner's conversations.
        assertFalse(m1.id in members(gid, owner))
        assertFalse(gid in conversations(m1))
        assertTrue(gid in conversations(owner))
    }

    @Test
    fun forbidGrabbingKeepsAPickedMemberTickedWhenScrolledBack() {
        val owner = account("13900000001", "圈主")
        // Twenty members besides the owner, with account numbers 02 to 21 padded to two digits,
        // make more rows than the phone-sized screen shows at once.
        val gid = group(owner, *(2..21).map { account("139000000%02d".format(it)) }.toTypedArray())
        val s = openSettings(owner, gid).second
        waitFor("the owner's rows") { s.viewBinding.tvGrabred.visibility == View.VISIBLE && s.viewBinding.groupDissolveButton.text.isNotEmpty() }
        s.viewBinding.tvGrabred.performClick()
        val list = next(s, GroupSelectMemberActivity::class.java).findViewById<RecyclerView>(R.id.rcy_member)
        // The owner is left out, so exactly the twenty members are listed.
        waitFor("the plain members") { list.adapter!!.itemCount == 20 }
        row(list, 0).tap(R.id.check_user)
        // The rows are brought up from 1 to 19 and then back down to 0, so row 0's view leaves the
        // screen and is bound again. Its checkbox must still be ticked when it comes back.
        for (i in (1..19) + (18 downTo 0)) row(list, i)
        assertTrue(row(list, 0).findViewById<CompoundButton>(R.id.check_user).isChecked)
    }

    @Test
    fun aPlainMemberOpensAFriendsProfileUnderProtection() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        val m2 = account("13900000003", "成员二")
        // m1 and m2 are friends, so member protection should not keep m1 from opening m2's
        // profile.
        befriend(m1, m2)
        val gid = group(owner, m1, m2)
        // Protection is turned on directly through the backend, before m1 opens settings.
        call("flying/group/update", mapOf("groupId" to gid, "hideAllMember" to "On"), owner.token)
        val s = openSettings(m1, gid).second
        waitFor("a member's button") { s.viewBinding.groupDissolveButton.text.toString() == "退出圈子" }
        // The friend's profile must open both from the settings tiles and from the full member
        // page.
        clickMember(s.viewBinding.rcyMember, m2.id)
        next(s, GroupFriendDescActivity::class.java)
        s.viewBinding.titleBar.rightView.performClick()
        val page = next(s, GroupMemberDescActivity::class.java)
        clickMember(page.findViewById(R.id.rcy_member), m2.id)
        next(page, GroupFriendDescActivity::class.java)
    }

    @Test
    fun aPlainMembersInviteWaitsForApprovalWhenTheGroupNeedsIt() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        val f = account("13900000003", "好友")
        befriend(f, m1)
        val gid = group(owner, m1)
        val s = openSettings(m1, gid).second
        waitFor("a member's button") { s.viewBinding.groupDissolveButton.text.toString() == "退出圈子" }
        s.viewBinding.tvAddMember.performClick()
        val add = next(s, StartGroupMemberSelectActivity::class.java)
        pick(add, f.id)
        add.resultTo(s)
        // A plain member's invite is only a request for approval, so the friend is not yet a
        // member.
        expectToast("邀请好友审核发送成功，等待管理员或群主审批")
        assertFalse(f.id in members(gid, owner))
    }

    @Test
    fun protectedMembersAreHiddenFromPlainMembersAndTheyCannotForbidGrabbing() {
        val owner = account("13900000001", "圈主")
        val m1 = account("13900000002", "成员一")
        val m2 = account("13900000003", "成员二")
        val gid = group(owner, m1, m2)
        val s = openSettings(m1, gid).second
        waitFor("a member's button") { s.viewBinding.groupDissolveButton.text.toString() == "退出圈子" }
        clickMember(s.viewBinding.rcyMember, m2.id)
        val p = next(s, GroupFriendDescActivity::class.java)
        // A filled type line shows that the page has loaded, so the tap on the switch is handled
        // and not lost.
        waitFor("the grab switch wired") { p.text(R.id.tv_type).isNotEmpty() }
        p.tap(R.id.swred)
        // A plain member is refused, and m2's grab flag stays Off.
        expectToast("只有群主或管理员可以设置")
        assertEquals("Off", members(gid, owner)[m2.id]!!["grab"].asString)

        // Protection is turned on after settings has opened, so the next tap on m2's tile must
        // show the protection dialog.
        call("flying/group/update", mapOf("groupId" to gid, "hideAllMember" to "On"), owner.token)
        clickMember(s.viewBinding.rcyMember, m2.id)
        waitFor("the protection notice") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "圈成员信息保护中" }
        // No profile page is started in place of the dialog.
        assertNotEquals(GroupFriendDescActivity::class.java.name, shadowOf(s).nextStartedActivity?.component?.className)
    }
}
