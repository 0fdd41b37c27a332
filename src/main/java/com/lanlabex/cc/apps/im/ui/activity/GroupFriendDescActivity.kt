/*
 * Shows one group member's profile within a group and the actions on it: setting a remark,
 * starting a chat or sending a friend request, muting for a chosen time, and a per-member switch
 * backed by the app's own server. onCreate sets the binding as the content view and then calls
 * initView, which wires everything. The IM SDK callbacks and two HTTP coroutines then fill the
 * view asynchronously, in no fixed order. contactItemBean and isFriend are the shared state: the
 * profile callback and the friend check write them, and the remark and submit handlers read them
 * when tapped.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IAddMoreActivity
import com.tencent.qcloud.tuikit.tuicontact.presenter.AddMorePresenter
import com.tencent.qcloud.tuikit.tuicontact.presenter.FriendProfilePresenter
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.GroupFriendDescActivityBinding
import com.lanlabex.cc.apps.im.entitys.GroupMemberBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

/**
 * Implements IAddMoreActivity so that AddMorePresenter can be bound to this screen through
 * setAddMoreActivity before addFriend is called.
 */
class GroupFriendDescActivity : BaseActivity(), IAddMoreActivity {
    private lateinit var viewBinding: GroupFriendDescActivityBinding
    /**
     * Resolved on first use through getString with the key chatId. When it is null, initView only
     * creates the presenters and sends the member-record request.
     */
    private val userId by lazy { getString("chatId") }
    /**
     * Replaced whenever the profile callback delivers data, and read by the remark and submit
     * handlers at tap time, so they use whatever profile has arrived by then.
     */
    var contactItemBean: ContactItemBean? = null
    private var addMorePresenter: AddMorePresenter? = null
    private var presenter: FriendProfilePresenter? = null
    /**
     * Set only by the friend check: true for result 3 and false for result 0. It decides whether
     * the submit button opens a chat or sends a friend request.
     */
    var isFriend = false
    private val groupId by lazy { getString("groupId") }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initView reads viewBinding everywhere, so inflation must come before it.
        viewBinding = GroupFriendDescActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setTitleBar(viewBinding.titleBar)

        initView()
    }

    private fun initView() {
        presenter = FriendProfilePresenter()

        // Called before the userId check, so the member record is requested every time the screen
        // opens.
        loadmemberAccountIds()

        addMorePresenter = AddMorePresenter()
        addMorePresenter?.setAddMoreActivity(this)
        if (userId != null) {
            contactItemBean = ContactItemBean()
            presenter?.getUsersInfo(userId, contactItemBean)
            // Each profile delivered here replaces contactItemBean and refreshes the avatar, name,
            // id and remark labels.
            presenter?.setFriendProfileLayout { data ->
                contactItemBean = data
                GlideEngine.loadUserIcon(viewBinding.imgAvatar, data.avatarUrl)
                viewBinding.tvUserName.text = data.nickName
                viewBinding.tvUserId.text = "圈友ID:" + data.id
                viewBinding.tvUserNick.text = data.remark
            }
            // Reads this member's group record. Its customInfo may hold InviteAccount, an account
            // id stored as bytes, and Grab, whose mere presence installs the switch's click
            // handler. Errors leave the screen unchanged.
            V2TIMManager.getGroupManager()
                .getGroupMembersInfo(groupId,
                    arrayListOf(userId),
                    object : V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {
                        override fun onSuccess(memberInfos: List<V2TIMGroupMemberFullInfo>) {
                            if (memberInfos.isNotEmpty()) {
                                val bean = memberInfos[0]
                                if (bean.customInfo != null) {
                                    val inviteAccount = bean.customInfo["InviteAccount"]
                                    val grab = bean.customInfo["Grab"]
                                    if (inviteAccount != null) {
                                        // String(bytes) decodes the stored value with the platform
                                        // default charset.
                                        LogUtils.e("InviteAccount=" + String(inviteAccount))
                                        // A second lookup in the same group resolves the inviter's
                                        // nickname for the type label. An empty result or an error
                                        // leaves the label as it was.
                                        V2TIMManager.getGroupManager()
                                            .getGroupMembersInfo(groupId,
                                                arrayListOf(String(inviteAccount)),
                                                object :
                                                    V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {
                                                    override fun onSuccess(memberInfos: List<V2TIMGroupMemberFullInfo>) {
                                                        if (memberInfos.isNotEmpty()) {
                                                            val bean = memberInfos[0]
                                                            viewBinding.tvType.text =
                                                                bean.nickName + "邀请进群"
                                                        }
                                                    }

                                                    override fun onError(code: Int, desc: String) {

                                                    }

                                                })
                                    }
                                    if (grab != null) {
                                        // The request carries only this member's id, not the
                                        // switch's checked state.
                                        viewBinding.swred.setOnClickListener {
                                            forbidmembergrab(arrayListOf(userId!!))
                                        }
                                    }
                                }
                            }
                        }

                        override fun onError(code: Int, desc: String) {

                        }

                    })
            // Check type 2: both directions; relation 3 = mutual friends, 0 = no relation
            V2TIMManager.getFriendshipManager().checkFriend(arrayListOf(userId),
                2,
                object : V2TIMValueCallback<List<V2TIMFriendCheckResult>> {
                    // Result types other than 3 and 0 leave the labels and isFriend as they were.
                    // The local userId shadows the property within this loop.
                    override fun onSuccess(results: List<V2TIMFriendCheckResult>) {
                        for (result in results) {
                            val userId = result.userID
                            val resultType = result.resultType
                            when (resultType) {
                                3 -> {
                                    viewBinding.llSetRemark.visibility = View.VISIBLE
                                    viewBinding.view1.visibility = View.VISIBLE
                                    isFriend = true
                                    viewBinding.tvSubmit.text = "发起会话"
                                }
                                0 -> {
                                    viewBinding.llSetRemark.visibility = View.GONE
                                    viewBinding.view1.visibility = View.GONE
                                    viewBinding.tvSubmit.text = "添加好友"
                                    isFriend = false
                                    // The signed-in user's own profile is not a stranger's.
                                    if (userId != TUILogin.getUserId()){
                                        viewBinding.titleBar.setTitle("陌生人")
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(code: Int, desc: String) {

                    }

                })
            viewBinding.llSetRemark.setOnClickListener {
                XPopup.Builder(this)
                    .asInputConfirm("设置备注", "") {
                        // Empty or null input closes the popup without any request.
                        if (it == null || it.isEmpty()) {
                            return@asInputConfirm
                        }
                        presenter?.modifyRemark(contactItemBean?.id,
                            it,
                            object : IUIKitCallback<String>() {
                                // On success the label shows the new remark, and
                                // eventFriendInfoChanged / eventFriendRemarkChanged is sent
                                // through TUICore with friendId and friendRemark for any
                                // listeners. On error the label keeps its old text.
                                override fun onSuccess(data: String?) {
                                    viewBinding.tvUserNick.text = it
                                    val param: MutableMap<String, Any> = HashMap()
                                    param["friendId"] = contactItemBean?.id ?: ""
                                    param["friendRemark"] = it
                                    TUICore.notifyEvent(
                                        "eventFriendInfoChanged",
                                        "eventFriendRemarkChanged",
                                        param
                                    )
                                }

                                override fun onError(
                                    module: String,
                                    errCode: Int,
                                    errMsg: String
                                ) {
                                }
                            })
                    }.show()
            }
            viewBinding.tvSubmit.setOnClickListener {
                if (isFriend) {
                    // The display name prefers the remark, then the nickname, then the id. For
                    // example, an empty remark with the nickname Ann gives Ann.
                    var userInfoName = contactItemBean?.id
                    if (!TextUtils.isEmpty(contactItemBean?.remark)) {
                        userInfoName = contactItemBean?.remark
                    } else if (!TextUtils.isEmpty(contactItemBean?.nickName)) {
                        userInfoName = contactItemBean?.nickName
                    }
                    // Chat type 1: one-to-one chat
                    ContactStartChatUtils.startChatActivity(contactItemBean?.id,
                        1,
                        userInfoName,
                        "")
                    // The screen closes right after the chat is started.
                    finishAfterTransition()
                } else {
                    addMorePresenter?.addFriend(userId,"")
                    // The screen closes right after addFriend is called, without waiting for its
                    // result.
                    finishAfterTransition()
                }
            }
            viewBinding.llSetJy.setOnClickListener {
                selectMuteTime()
            }
            // On one's own profile the number row and the submit button are hidden.
            if (userId == TUILogin.getUserId()) {
                viewBinding.llNumber.visibility = View.GONE
                viewBinding.tvSubmit.visibility = View.GONE
            }
        }
    }

    /**
     * Posts groupId and the given account ids as JSON to flying/group/forbidmembergrab inside
     * lifecycleScope, so the coroutine is tied to this activity's lifecycle. A loading indicator
     * is shown from onStart until onCompletion, which runs after both success and failure. Any
     * non-null response counts as success and shows a toast.
     */
    fun forbidmembergrab(memberAccountIds:ArrayList<String>){
        val params = HashMap<String, Any>()
        // A null groupId is sent as an empty string.
        params["groupId"] = groupId ?: ""
        params["memberAccountIds"] = memberAccountIds
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null){
                    ToastUtils.showShort("修改成功")
                }
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/group/forbidmembergrab")
                .addAll(params)
                .toAwaitResponse<String>()
                .toFlow()
                .onStart {
                    showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    dismissLoadings()
                }
                .catch {
                    // The error is displayed through show() and reported to callBack.onFailed. The
                    // flow then ends without calling collect.
                    it.show()
                    callBack.onFailed()
                }
                .collect {
                    callBack.onResult(it)
                }
        }
    }
    /**
     * Offers three durations with nothing preselected (-1). Tapping one passes its position to
     * mute as an index and closes the dialog at once.
     */
    private fun selectMuteTime() {
        val mSelectItemArray =
            arrayOf<CharSequence>("1小时", "2小时", "24小时")
        val checkedItem = -1
        AlertDialog.Builder(context)
            .setSingleChoiceItems(
                mSelectItemArray, checkedItem
            ) { dialog, which ->
                mute(which)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Asks the server for this member's record and checks swred only when its grab field equals
     * On. No loading indicator is shown here, so the empty onCompletion has nothing to dismiss.
     */
    private fun loadmemberAccountIds() {
        val params = HashMap<String, Any>()
        params["groupId"] = groupId ?: ""
        params["memberAccountIds"] = arrayListOf(userId)
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null){
                    // as? yields null for any type other than List, and the null-or-empty check
                    // then skips the update. Only the first element is read, cast to
                    // GroupMemberBean.
                    val memberList = bean as? List<*>
                    if (!memberList.isNullOrEmpty()) {
                        viewBinding.swred.isChecked = (memberList[0] as GroupMemberBean).grab == "On"
                    }
                }
            }
        }

        this.lifecycleScope.launch {
            RxHttp.postJson("flying/member/members")
                .addAll(params)
                .toAwaitResponse<List<GroupMemberBean>>()
                .toFlow()
                .onStart {
                    callBack.onStart()
                }
                .onCompletion {
                }
                .catch {
                    it.show()
                    callBack.onFailed()
                }
                .collect {
                    callBack.onResult(it)
                }
        }
    }

    /**
     * Converts the dialog index to seconds: 0 gives 60*60 = 3600, 1 gives 120*60 = 7200 and 2
     * gives 1440*60 = 86400. Any other index keeps 0. Both outcomes end in a toast, and the
     * failure toast shows the SDK code and description.
     */
    private fun mute(index: Int) {
        var muteSeconds = 0
        when (index) {
            0 -> muteSeconds = 60 * 60
            1 -> muteSeconds = 120 * 60
            2 -> muteSeconds = 1440 * 60
        }
        V2TIMManager.getGroupManager().muteGroupMember(
            groupId, userId, muteSeconds, object : V2TIMCallback {
                override fun onSuccess() {
                    Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show()
                }

                override fun onError(errCode: Int, desc: String) {
                    Toast.makeText(context, "$errCode $desc", Toast.LENGTH_SHORT).show()
                }
            })
    }
}
