/*
 * Shows and edits the settings of one group chat, identified by the group_id extra, using two
 * sources: the app server (flying/group/info, flying/member/members, flying/group/update) and the
 * IM SDK's group info. reqGroupInfo fills mGroupInfo and isNotOwner from the SDK and hides the
 * owner-only rows, while the server answer fills groupInfo, applyJoinOption and the switches.
 * Every settings change goes through reqUpdate, which posts only the fields passed to it. An
 * avatar is first uploaded by updataImgs to turn a local file into a server value. Member
 * additions and removals come back through onActivityResult with request codes 5 and 6, and
 * announcement edits come back through NotificationLauncher.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.tencent.imsdk.group.GroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider
import com.tencent.qcloud.tuikit.tuigroup.presenter.GroupInfoPresenter
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.other.ActivityManager
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.GroupSettingsActivityBinding
import com.lanlabex.cc.apps.im.entitys.GroupInfoBean
import com.lanlabex.cc.apps.im.entitys.GroupMemberBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.TXChatUtils
import com.lanlabex.cc.apps.im.ui.adapters.MemberAdapter
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.lanlabex.cc.apps.im.utils.GlideEngine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.json.JSONObject
import rxhttp.wrapper.param.RxHttp

class GroupSettingsActivity : BaseActivity() {
    internal lateinit var viewBinding: GroupSettingsActivityBinding
    // true when the current user is NOT the group owner
    private var isNotOwner = false
    /**
     * Read once, on first use. The code treats it as nullable: server parameters fall back to "",
     * while getConversation dereferences it with !!.
     */
    internal val groupId by lazy { getString("group_id") }
    /**
     * Server-side group data. It stays null until flying/group/info answers, so anything that
     * reads it earlier sees null and gets default values.
     */
    private var groupInfo: GroupInfoBean? = null
    /**
     * Group info from the SDK. Each reqGroupInfo builds a new object and replaces this one. It
     * decides dissolve versus quit, and it is handed to the not-disturb call and to
     * GroupManagementActivity.
     */
    private var mGroupInfo: GroupInfo? = null
    private var provider: GroupInfoProvider? = null
    private var presenter: GroupInfoPresenter? = null
    internal var dialog: AlertDialog? = null
    /**
     * onActivityResult compares against this value. A result with this code and non-null data is
     * read as a list of selected images under "select_result".
     */
    internal var REQUEST_CODE = 16
    /**
     * Holds the full member list from the last loadgroupList, even when the grid shows only its
     * first 10. Its ids pre-select existing members when adding.
     */
    private var memberAccountList = ArrayList<GroupMemberBean>()
    private var memberAdapter: MemberAdapter? = null
    /**
     * Set by the server group info and overwritten by every "addlyJoinOption" event, so the last
     * value to arrive wins. Invites and GroupManagementActivity both read it.
     */
    private var applyJoinOption: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = GroupSettingsActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ImmersionBar.with(this).titleBar(viewBinding.titleBar).statusBarDarkFont(true, 0.2f)
            .init()
        // The provider and presenter are created before initView, so the click handlers registered
        // there find them set.
        provider = GroupInfoProvider()
        presenter = GroupInfoPresenter(null)
        initView()
    }

    /**
     * Registers every listener and starts three independent loads: SDK info, server info and the
     * member list. None of them is awaited, so the views fill in whatever order the answers
     * arrive.
     */
    private fun initView() {
        // A change of owner reloads the group info, so isNotOwner and the visibility of the
        // owner-only rows follow it.
        LiveEventBus.get<String?>("getNewOwnerId").observe(this) {
            reqGroupInfo()
        }
        LiveEventBus.get<String?>("addlyJoinOption").observe(this) {
            applyJoinOption = it
        }
        // This initial load sets isNotOwner, so the owner-only rows stay visible until the SDK
        // answers.
        reqGroupInfo()
        viewBinding.apply {
            titleBar.leftView.setOnClickListener {
                finishAfterTransition()
            }
            titleBar.rightView.setOnClickListener {
                val intent = Intent(this@GroupSettingsActivity, GroupMemberDescActivity::class.java)
                intent.putExtra("group_id", groupId)
                startActivity(intent)
            }
            memberAdapter = MemberAdapter()
            rcyMember.adapter = memberAdapter
            // The tap does not open a profile directly. startUserInfo first re-reads the group's
            // custom fields and role to pick what to show.
            memberAdapter?.setOnItemClickListener { adapter, view, position ->
                (adapter.getItem(position) as? GroupMemberBean)?.let {
                    startUserInfo(it.accountId)
                }
            }
            val params = HashMap<String, Any>()
            params["groupId"] = groupId ?: ""
            // 获取群详情
            sendPost<GroupInfoBean>("flying/group/info", params, true, object : CallBack() {
                override fun onResult(bean: Any?) {
                    if (bean != null && bean is GroupInfoBean) {
                        groupInfo = bean
                        applyJoinOption = bean.applyJoinOption
                        groupInfo?.apply {
                            tvGroupId.text = groupId
                            tvGroupName.text = nickname
                            swPrivacy.isChecked = AppsUtils.hasOn(hideAllMember)
                            swSilencer.isChecked = AppsUtils.hasOn(muteAllMember)
                            swGrabAllMember.isChecked = AppsUtils.hasOn(grabAllMember)
                        }
                    }
                }
            })

            // The member list loads in parallel with the group info, and each one updates its own
            // views.
            loadgroupList()
            swPrivacy.isChecked = AppsUtils.hasOn(groupInfo?.hideAllMember)
            // A Switch toggles itself before the click listener runs, so check() sends the new
            // state. Turning the switch on posts hideAllMember="On", and turning it off posts
            // "Off". Both strings are non-empty, so reqUpdate always includes the field.
            swPrivacy.setOnClickListener {
                reqUpdate(hideAllMember = viewBinding.swPrivacy.isChecked.check())
            }

            swSilencer.isChecked = AppsUtils.hasOn(groupInfo?.muteAllMember)
            swSilencer.setOnClickListener {
                // No value is passed here. reqUpdate reads swSilencer itself when it builds the
                // parameters.
                reqUpdate(isClickmuteAll = true)

            }

            swGrabAllMember.isChecked = AppsUtils.hasOn(groupInfo?.grabAllMember)
            swGrabAllMember.setOnClickListener {
                reqUpdate(grabAllMember = viewBinding.swGrabAllMember.isChecked.check())
            }

            tvSelectAvatar.setOnClickListener {
                selectAvatar {
                    val picSelector = PictureSelector.create(this@GroupSettingsActivity)
                    // The picker is limited to exactly one image from the gallery, with the camera
                    // option turned off.
                    picSelector.openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.instance).maxSelectNum(1)
                        .minSelectNum(1).isCamera(false).isWeChatStyle(true)
                        .isAndroidQTransform(true)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                // Only the first picked item is used. An empty list uploads
                                // nothing.
                                if (result!!.size > 0) {
                                    val list = ArrayList<String>()
                                    // A compressed path is preferred over a cropped one; a plain
                                    // pick uploads the picked file itself.
                                    if (result[0].isCompressed) {
                                        list.add(result[0].compressPath)
                                        updataImgs(list)
                                    } else if (result[0].isCut) {
                                        list.add(result[0].cutPath)
                                        updataImgs(list)
                                    } else {
                                        // Falls back from androidQToPath to realPath and then to
                                        // path, taking the first one that is non-null.
                                        list.add(result[0].androidQToPath ?: result[0].realPath ?: result[0].path)
                                        updataImgs(list)
                                    }
                                }
                            }

                            override fun onCancel() {
                            }

                        })
                }
            }

            tvAnnouncement.setOnClickListener {
                // The "isOwner" extra carries the value of isNotOwner, so it is true for
                // non-owners. The edited text returns to NotificationLauncher.
                NotificationLauncher.launch(
                    Intent(
                        this@GroupSettingsActivity,
                        GroupNotificationActivity::class.java
                    ).apply {
                        putExtra("nots", groupInfo?.notification)
                        putExtra("isOwner", isNotOwner)
                    })
            }

            tvAddMember.setOnClickListener {
                // Existing member ids go in as selectedList so the selector can mark them. Request
                // code 5 is the one that onActivityResult routes to inviteingroupMembers.
                val bundle = Bundle()
                bundle.putString("group_id", groupId)
                bundle.putBoolean("select_friends", true)
                val selectedList = ArrayList<String>()
                if (!memberAccountList.isNullOrEmpty()) {
                    for (item in memberAccountList) {
                        selectedList.add(item.accountId)
                    }
                }
                bundle.putStringArrayList("selectedList", selectedList)
                TUICore.startActivity(this@GroupSettingsActivity, "StartGroupMemberSelectActivity", bundle, 5)
            }

            tvDeleteMember.setOnClickListener {
                // Request code 6 routes the result to deleteGroupMembers. Unlike the add flow, no
                // current-member list is passed.
                val bundle = Bundle()
                bundle.putString("group_id", groupId)
                bundle.putBoolean("isSelectForCall", true)
                TUICore.startActivity(this@GroupSettingsActivity, "StartGroupMemberSelectActivity", bundle, 6)
            }

            llNameSet.setOnClickListener {
                // Renaming is offered only to the owner.
                if (!isNotOwner)
                    // The new name is written to the view before the server answers. The request
                    // carries only groupId and nickname.
                    XPopup.Builder(this@GroupSettingsActivity)
                        .asInputConfirm(
                            "修改圈子名称", "",
                            viewBinding.tvGroupName.text.toString()
                        ) { s ->
                            viewBinding.tvGroupName.text = s
                            reqUpdate(nickname = s)
                        }.show()
            }

            tvManagement.setOnClickListener {
                val intent =
                    Intent(this@GroupSettingsActivity, GroupManagementActivity::class.java)
                intent.putExtra("group_id", groupId)
                intent.putExtra("groupInfo", mGroupInfo)
                // The mute setting is passed as the "On"/"Off" string taken from the switch's
                // current state, not from groupInfo.
                intent.putExtra("muteAllMember", viewBinding.swSilencer.isChecked.check())
                intent.putExtra("applyJoinOption", applyJoinOption)
                startActivity(intent)
            }

            tvComplaint.setOnClickListener {
                val intent =
                    Intent(this@GroupSettingsActivity, ComplaintActivity::class.java)
                intent.putExtra("target", groupId)
                startActivity(intent)
            }

            tvGrabred.setOnClickListener {
                val intent =
                    Intent(this@GroupSettingsActivity, GroupSelectMemberActivity::class.java)
                intent.putExtra("group_id", groupId)
                startActivity(intent)
            }

            // conversationID is filled in only when the conversation arrives. Until then the pin
            // toggle below passes the empty string.
            val conversationID = Ref.ObjectRef<String>().apply { element = "" }
            // The updater receives the switch and the shared reference, so a later answer can set
            // both the pin state and the id used below.
            TXChatUtils.getConversation(groupId!!, PinStateUpdater(chatToTopSwitch, conversationID))
            chatToTopSwitch.setOnClickListener {
                provider?.setTopConversation(
                    conversationID.element,
                    chatToTopSwitch.isChecked,
                    object : IUIKitCallback<Void>() {
                        override fun onSuccess(data: Void?) {
                        }

                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            // On failure the switch is flipped back, so it again shows the state
                            // from before the tap.
                            chatToTopSwitch.isChecked = !chatToTopSwitch.isChecked
                        }
                    })
            }

            // mGroupInfo is usually still null at this point, which gives false. reqGroupInfo sets
            // the switch again when the SDK answers.
            swRevOption.isChecked = mGroupInfo?.messageReceiveOption ?: false
            swRevOption.setOnClickListener {
                presenter?.setGroupNotDisturb(
                    mGroupInfo,
                    swRevOption.isChecked,
                    object : IUIKitCallback<Void>() {
                        override fun onSuccess(data: Void?) {

                        }

                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            // Reverts the switch on failure, just like the pin toggle.
                            swRevOption.isChecked = !swRevOption.isChecked
                        }
                    })
            }

            tvClearMsgInfo.setOnClickListener {
                TUIKitDialog(context).builder().setCancelable(true).setCancelOutside(true)
                    .setTitle(context.getString(R.string.confirm_clean_msg))
                    .setDialogWidth(0.75f)
                    .setPositiveButton(
                        context.getString(R.string.sure)
                    ) {
                        // This class does not clear the messages. It only raises the group
                        // clear-message event with the group id, and subscribers to that event do
                        // the work.
                        val map: MutableMap<String, Any> =
                            java.util.HashMap<String, Any>()
                        map["groupId"] = groupId ?: ""
                        TUICore.notifyEvent(
                            "eventGroup",
                            "eventSubKeyGroupClearMessage", map
                        )
                    }
                    .setNegativeButton(
                        context.getString(R.string.cancel)
                    ) {

                    }.show()

            }

            tvViewChat.setOnClickListener {
                TUICore.startActivity("SearchMainActivity", Bundle())
            }

            groupDissolveButton.setOnClickListener {
                // Only an owner of a group whose type is neither Work nor Private gets the
                // dissolve dialog. Everyone else, including owners of those two types and the case
                // where mGroupInfo is still null, gets the quit dialog.
                if (mGroupInfo?.isOwner == true && mGroupInfo?.groupType != "Work" && mGroupInfo?.groupType != "Private") {
                    TUIKitDialog(groupDissolveButton.context).builder().setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle("您确认解散该群?")
                        .setDialogWidth(0.75f)
                        .setPositiveButton(
                            groupDissolveButton.context.getString(R.string.sure)
                        ) {
                            provider?.deleteGroup(groupId, object : IUIKitCallback<Void>() {
                                override fun onSuccess(data: Void?) {
                                    // Finishes every open GroupChatGzActivity, then this screen,
                                    // and then posts "closeGm" so other listeners can close as
                                    // well.
                                    for (activity in ActivityManager.getInstance().activityList) {
                                        if (activity is GroupChatGzActivity) {
                                            ActivityManager.getInstance().finishActivity(activity)
                                        }
                                    }
                                    ActivityManager.getInstance().finishActivity(this@GroupSettingsActivity)
                                    LiveEventBus.get<String?>("closeGm").post("")
                                }

                                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                                    // The failure message joins the SDK error text to a resource
                                    // string, and every screen stays open.
                                    ToastUtil.toastLongMessage("${resources.getString(R.string.delete_group_failed_sdk)},${errMsg}")
                                }
                            })
                        }
                        .setNegativeButton(
                            groupDissolveButton.context.getString(R.string.cancel)
                        ) {

                        }.show()
                } else {
                    TUIKitDialog(groupDissolveButton.context).builder().setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle("您确认退出该群？")
                        .setDialogWidth(0.75f)
                        .setPositiveButton(
                            groupDissolveButton.context.getString(R.string.sure)
                        ) {
                            provider?.quitGroup(groupId, object : IUIKitCallback<Void>() {
                                override fun onSuccess(data: Void?) {
                                    // The same teardown as after dissolving. A failed quit leaves
                                    // every screen open and shows the error.
                                    for (activity in ActivityManager.getInstance().activityList) {
                                        if (activity is GroupChatGzActivity) {
                                            ActivityManager.getInstance().finishActivity(activity)
                                        }
                                    }
                                    ActivityManager.getInstance().finishActivity(this@GroupSettingsActivity)
                                    LiveEventBus.get<String?>("closeGm").post("")
                                }

                                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                                    ToastUtil.toastLongMessage("$errCode $errMsg")
                                }
                            })
                        }
                        .setNegativeButton(
                            groupDissolveButton.context.getString(R.string.cancel)
                        ) {

                        }.show()
                }

            }

        }
    }

    /**
     * This is a field initializer because registerForActivityResult must be called before the
     * activity reaches STARTED. Only RESULT_OK is handled, and any other result is dropped.
     */
    private val NotificationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    // If "notStr" is missing or empty, reqUpdate leaves out notification and posts
                    // only groupId. The toast appears as soon as the request starts, not after the
                    // server answers.
                    reqUpdate(notification = it.data?.getStringExtra("notStr"))
                    ToastUtils.showShort("更新成功")
                }
            }
        }

    /**
     * Builds one update request from whichever arguments are given. Null or empty strings are left
     * out. For example, reqUpdate(nickname = "A") posts {groupId, nickname: "A"}.
     */
    private fun reqUpdate(
        hideAllMember: String? = null,
        grabAllMember: String? = null,
        avatar: String? = null,
        notification: String? = null,
        nickname: String? = null,
        isClickmuteAll: Boolean? = false
    ) {
        val params = HashMap<String, Any?>()
        params["groupId"] = groupId ?: ""
        if (!hideAllMember.isNullOrEmpty()) {
            params["hideAllMember"] = hideAllMember!!
        }
        if (!grabAllMember.isNullOrEmpty()) {
            params["grabAllMember"] = grabAllMember!!
        }
        if (!avatar.isNullOrEmpty()) {
            params["avatar"] = avatar!!
        }
        if (!notification.isNullOrEmpty()) {
            params["notification"] = notification!!
        }
        if (!nickname.isNullOrEmpty()) {
            params["nickname"] = nickname!!
        }
        // muteAllMember is taken from the switch at call time, so the value sent matches what the
        // user sees right after the tap.
        if (isClickmuteAll == true) {
            params["muteAllMember"] =
                viewBinding.swSilencer.isChecked.check()
        }
        // Running in lifecycleScope cancels the request if the activity is destroyed first.
        lifecycleScope.launch {
            postJsonAndCollect("flying/group/update", params, false, this@GroupSettingsActivity,
                ReqUpdateCallBack(notification, this@GroupSettingsActivity))
        }
    }

    /**
     * Picker code passed in as callback is handed to SelectAvatarPermissionCallback together with
     * the permission request. Whether it runs is left to that callback object.
     */
    private fun selectAvatar(callback: () -> Unit) {
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .request(SelectAvatarPermissionCallback(callback, this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The image branch is checked first and does not look at resultCode. Any other result
        // needs resultCode 3. For example, requestCode 5 with resultCode 3 and the list [a, b]
        // invites a and b. Other request codes are ignored.
        if (requestCode == REQUEST_CODE && data != null) {
            val images = data.getStringArrayListExtra("select_result")
            lifecycleScope.launch(block = ImageUpdateTask(images, this))
        } else if (resultCode == 3) {
            // A missing or non-list extra gives null, which both member methods ignore.
            val list: List<String>? = data?.getSerializableExtra("list") as List<String>?
            when (requestCode) {
                5 -> inviteingroupMembers(list)
                6 -> deleteGroupMembers(list)
            }
        }
    }

    /**
     * Uploads the files as the multipart field "file" and shows a loading indicator while the
     * request runs. A non-empty JSON answer with code 200 passes its "data" string to reqUpdate as
     * the avatar. Any other code is silently dropped, and failures go to UpdateImgsErrorHandler.
     */
    internal fun updataImgs(images: ArrayList<String>) {
        RxHttp.postForm("flying/public/upload").addFiles("file", images).toObservableString()
            .doOnSubscribe {
                showLoading()
            }.doFinally {
                dismissLoadings()
            }
            .lifeOnMain(this).subscribe({
                if (it.isNotEmpty()) {
                    val json = JSONObject(it)
                    val code = json.getInt("code")
                    if (code == 200) {
                        val data = json.getString("data")
                        reqUpdate(avatar = data)
                    }
                }
            }, UpdateImgsErrorHandler)
    }

    /**
     * Asks the SDK for this one group. An empty result list or a nonzero resultCode leaves the
     * state unchanged, and errors are ignored, so the previous visibility stays in place.
     */
    private fun reqGroupInfo() {
        V2TIMManager.getGroupManager().getGroupsInfo(arrayListOf(groupId), object :
            V2TIMValueCallback<List<V2TIMGroupInfoResult>?> {
            override fun onSuccess(v2TIMGroupInfoResults: List<V2TIMGroupInfoResult>?) {
                if (v2TIMGroupInfoResults.isNullOrEmpty()) {
                    return
                }
                val result = v2TIMGroupInfoResults[0]
                if (result.resultCode != 0) {
                    return
                }
                mGroupInfo = GroupInfo()
                mGroupInfo?.covertTIMGroupDetailInfo(result)
                // mGroupInfo was just assigned a new object, so this reduces to !isOwner.
                isNotOwner = mGroupInfo != null && !mGroupInfo!!.isOwner
                viewBinding.apply {
                    swRevOption.isChecked = mGroupInfo?.messageReceiveOption ?: false
                    // Each owner-only row is hidden for non-owners and shown for owners. Every
                    // reload after an ownership change therefore sets the rows again.
                    tvDeleteMember.visibility = if (isNotOwner) View.GONE else View.VISIBLE
                    tvManagement.visibility = if (isNotOwner) View.GONE else View.VISIBLE
                    llCybs.visibility = if (isNotOwner) View.GONE else View.VISIBLE
                    llJy.visibility = if (isNotOwner) View.GONE else View.VISIBLE
                    llRedSet.visibility = if (isNotOwner) View.GONE else View.VISIBLE
                    tvSelectAvatar.visibility = if (isNotOwner) View.GONE else View.VISIBLE
                    tvGrabred.visibility = if (isNotOwner) View.GONE else View.VISIBLE
                    groupDissolveButton.text = if (isNotOwner) "退出圈子" else "解散圈子"
                    if (isNotOwner) {
                        tvGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        // Owners get the arrow icon and a 3dp right margin, which marks the name
                        // as editable. For non-owners the drawables are cleared.
                        val layoutParams = tvGroupName.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.rightMargin = ScreenUtil.getPxByDp(3f)
                        tvGroupName.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.mipmap.right_back, 0
                        )
                    }
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
            }
        })
    }

    /**
     * A null or empty selection does nothing. On success the member grid is reloaded from the
     * server, and the presenter reloads its group info.
     */
    private fun deleteGroupMembers(friends: List<String>?) {
        if (friends != null && friends.isNotEmpty()) {
            presenter?.deleteGroupMembers(groupId, friends, object : IUIKitCallback<List<String>>() {
                override fun onSuccess(data: List<String>?) {
                    loadgroupList()
                    presenter?.loadGroupInfo(groupId)
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                    ToastUtil.toastLongMessage("$errCode $errMsg")
                }
            })
        }
    }

    /**
     * A non-owner inviting into a group whose applyJoinOption is not exactly "FreeAccess",
     * including a null value, only sees the pending-approval toast, and the list is not reloaded.
     * Owners, or any member under FreeAccess, get a reload and the success toast.
     */
    private fun inviteingroupMembers(friends: List<String>?) {
        if (friends != null && friends.isNotEmpty()) {
            val params = HashMap<String, Any>()
            params["groupId"] = groupId ?: ""
            params["friends"] = friends
            // The request object is built with its callback and then invoked inside the coroutine.
            lifecycleScope.launch { InviteGroupMembersRequest("flying/group/inviteingroup", params, true, this@GroupSettingsActivity,
                object : CallBack() {
                    override fun onResult(bean: Any?) {
                        if (bean != null) {
                            if (isNotOwner) {
                                if (applyJoinOption.isNullOrEmpty() || !applyJoinOption.equals(
                                        "FreeAccess"
                                    )
                                ) {
                                    ToastUtils.showShort("邀请好友审核发送成功，等待管理员或群主审批")
                                    return
                                }
                            }
                            loadgroupList()
                            ToastUtils.showShort("邀请好友成功!")
                        }

                    }
                })() }
        }
    }

    /**
     * Replaces memberAccountList with the full server list, puts the total count in the title bar,
     * and gives the grid at most the first 10. With 25 members the title shows 25, the grid shows
     * members 0 to 9, and memberAccountList keeps all 25.
     */
    private fun loadgroupList() {
        val params = HashMap<String, Any>()
        params["groupId"] = groupId ?: ""
        lifecycleScope.launch { LoadGroupListRequest("flying/member/members", params, false, this@GroupSettingsActivity, object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null && bean is List<*>) {
                    // The cast is unchecked. Elements are taken as GroupMemberBean without any
                    // per-item check.
                    val list: List<GroupMemberBean> = bean as List<GroupMemberBean>
                    memberAccountList.clear()
                    memberAccountList.addAll(list)
                    viewBinding.titleBar.setRightTitle("全部成员(${list.size})")
                    if (list.isNotEmpty() && list.size > 10) {
                        memberAdapter?.setList(list.subList(0, 10))
                    } else memberAdapter?.setList(list)
                }
            }
        })() }
    }

    /**
     * Reads the group info again instead of using mGroupInfo, so the role and the ProtectMember
     * and GrabAllMember custom fields are current when the tap happens.
     */
    private fun startUserInfo(userId: String) {
        V2TIMManager.getGroupManager().getGroupsInfo(arrayListOf(groupId),
            object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                override fun onSuccess(v2TIMGroupInfoResults: List<V2TIMGroupInfoResult>) {
                    var protectMember: String? = null
                    var grabAllMember: String? = null
                    v2TIMGroupInfoResults[0]?.also { result ->
                        if (null != result.groupInfo.customInfo) {
                            // Custom values arrive as bytes and are turned into strings. A key
                            // that is missing leaves the value null.
                            protectMember = result.groupInfo.customInfo["ProtectMember"]?.let { String(it) }
                            grabAllMember = result.groupInfo.customInfo["GrabAllMember"]?.let { String(it) }
                        }
                        // The comparison ignores case, so "on" and "ON" both count as On. A null
                        // value counts as Off.
                        val isMemberProtection = "On".equals(protectMember, true)
                        val isGrabAllMember = "On".equals(grabAllMember, true)
                        // Any role other than plain member, such as owner or admin, goes straight
                        // to the profile with no friend check.
                        if (result.groupInfo.role != GroupMemberInfo.MEMBER_ROLE_MEMBER) {
                            startFriendProfileActivity(userId, isGrabAllMember)
                            return@also
                        }
                        // A plain member sees the protection notice instead of the profile of a
                        // non-friend while ProtectMember is On.
                        V2TIMManager.getFriendshipManager().checkFriend(arrayListOf(userId),
                            1,
                            FriendCheckCallback(isMemberProtection, this@GroupSettingsActivity, userId, isGrabAllMember)
                        )
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    ToastUtil.toastLongMessage("$errorCode $errorMessage")
                }
            })
    }

    /**
     * The profile screen receives chatId, isGrabAllMember and groupId in one bundle.
     * FriendCheckCallback also uses this method.
     */
    internal fun startFriendProfileActivity(userId: String, isGrabAllMember: Boolean) {
        val bundle = Bundle()
        bundle.putString("chatId", userId)
        bundle.putBoolean("isGrabAllMember", isGrabAllMember)
        bundle.putString("groupId", groupId)
        val intent = Intent(this, GroupFriendDescActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed and the reference is dropped.
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Maps a switch state to the "On"/"Off" strings that the update requests and the management
     * screen send. It is declared as a member, so it can only be used inside this class.
     */
    fun Boolean.check(): String {
        return if (this) "On" else "Off"
    }
}
