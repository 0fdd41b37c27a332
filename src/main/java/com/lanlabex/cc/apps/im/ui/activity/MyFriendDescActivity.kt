/*
 * Shows a contact's profile and per-contact settings in one of two modes, chosen by whether a
 * chatId extra is present. With a chatId, the profile is fetched through FriendProfilePresenter
 * and the bottom button clears that chat's history by raising a TUICore event. Without one, the
 * ContactItemBean comes from the "content" extra and the button opens a chat and closes this
 * screen. Both modes feed setUserInfo, which fills the header and wires the pin, do-not-disturb
 * and blacklist switches. The remark, report and delete handlers are shared and read
 * contactItemBean, so it must be set before they fire.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils
import com.tencent.qcloud.tuikit.tuicontact.presenter.FriendProfilePresenter
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.MyFriendDescActivityBinding

class MyFriendDescActivity : BaseActivity() {
    private lateinit var viewBinding: MyFriendDescActivityBinding
    /**
     * Read lazily from the launch extras on first access; whether it is null decides which mode
     * initView takes.
     */
    private val chatId: String? by lazy { getString("chatId") }

    /**
     * Public so RemarkCallback can read the id; replaced whenever the presenter delivers a fetched
     * profile.
     */
    var contactItemBean: ContactItemBean? = null
    private var presenter: FriendProfilePresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MyFriendDescActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {
        // Created before either branch, since both modes and every click handler below call into
        // it.
        presenter = FriendProfilePresenter()

        chatId?.let {
            viewBinding.tvClearHistory.text = "清空聊天记录"
            // Handed to getUsersInfo as an empty bean; the profile layout callback below swaps in
            // the returned profile and redraws the header.
            contactItemBean = ContactItemBean()
            presenter?.getUsersInfo(chatId, contactItemBean)
            presenter?.setFriendProfileLayout { contactInfoRes ->
                contactItemBean = contactInfoRes
                setUserInfo(contactInfoRes)
            }
            viewBinding.tvClearHistory.setOnClickListener {
                TUIKitDialog(context)
                    .builder().setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle(context.getString(R.string.clear_group_history))
                    .setDialogWidth(0.75f)
                    .setPositiveButton(
                        context.getString(R.string.sure),
                        View.OnClickListener {
                            val param: MutableMap<String, Any> = HashMap()
                            // chatId is non-null here because this dialog is only built inside the
                            // chatId branch.
                            param["friendId"] = chatId!!
                            TUICore.notifyEvent("eventUser", "eventSubKeyC2CClearMessage", param)
                        }
                    ).setNegativeButton(
                        context.getString(R.string.cancel),
                        View.OnClickListener {

                        }
                    ).show()
            }

        } ?: run {
            contactItemBean = this.getSerializable<ContactItemBean>("content")
            viewBinding.tvClearHistory.text = "发送消息"
            setUserInfo(contactItemBean)
            viewBinding.tvClearHistory.setOnClickListener {
                // Picks the chat title by preferring the remark, then the nickname, then the raw
                // id; for example, an empty remark and nickName "Amy" give "Amy".
                var chatName = contactItemBean?.id
                if (!TextUtils.isEmpty(contactItemBean?.remark)) {
                    chatName = contactItemBean?.remark
                } else if (!TextUtils.isEmpty(contactItemBean?.nickName)) {
                    chatName = contactItemBean?.nickName
                }
                ContactStartChatUtils.startChatActivity(
                    contactItemBean?.id, 1, chatName, ""
                )
                // Finishes this profile after launching the chat, so it is removed from the back
                // stack.
                finishAfterTransition()
            }
        }

        viewBinding.llSetRemark.setOnClickListener {
            XPopup.Builder(this).asInputConfirm("设置备注", "") {
                // Empty input is dropped without sending any request.
                if (it.isNullOrEmpty()) return@asInputConfirm
                // RemarkCallback gets the typed text so it can display and broadcast it once the
                // change succeeds.
                presenter?.modifyRemark(
                    contactItemBean?.id, it,
                    RemarkCallback(viewBinding, it, this)
                )

            }.show()
        }

        viewBinding.llReport.setOnClickListener {
            val intent = Intent(this, ComplaintActivity::class.java)
            intent.putExtra("target", contactItemBean?.id)
            intent.putExtra("reportType", 2)
            startActivity(intent)

        }

        viewBinding.tvDelete.setOnClickListener {
            XPopup.Builder(this).asConfirm("是否删除好友", "") {
                val list = ArrayList<String>()
                // The list holds only this contact's id; DeleteFriendCallback closes the screen on
                // success.
                list.add(contactItemBean?.id!!)
                presenter!!.deleteFriend(list, DeleteFriendCallback(this))
            }.show()

        }


    }

    /**
     * Returns early on null, so the header and switches stay untouched until a profile exists.
     */
    private fun setUserInfo(contactItemBean: ContactItemBean?) {
        contactItemBean ?: return
        GlideEngine.loadUserIcon(
            viewBinding.imgAvatar,
            contactItemBean.avatarUrl
        )
        viewBinding.tvUserName.text = contactItemBean.nickName
        viewBinding.tvUserId.text = "圈友ID:${contactItemBean.id}"
        viewBinding.tvUserNick.text = contactItemBean.remark
        // Captured once, so the copy handler copies the id that was shown when the view was
        // filled.
        val imuserId = contactItemBean.id.toString()
        viewBinding.tvUserId.setOnClickListener {
            ClipboardUtils.copyText(imuserId)
            ToastUtils.showShort("复制成功")
        }


        /// 下面是消息设置
        val swittop = viewBinding.swittop
        // Falls back to unpinned when there is no presenter.
        val isTop = presenter?.isTopConversation(contactItemBean.id) ?: false
        swittop.isChecked = isTop
        // A click toggles the Switch before this listener runs, so isChecked is already the new
        // state. Setting isChecked from code fires no click listener, so loading the state never
        // writes it back.
        swittop.setOnClickListener {
            presenter!!.setConversationTop(contactItemBean?.id, swittop.isChecked)
        }


        val switdisturb = viewBinding.switdisturb
        val friendIdList = ArrayList<String>()
        friendIdList.add(contactItemBean.id!!)
        // DoNotDisturbCallback sets the switch when the result arrives; until then it keeps its
        // layout default.
        presenter?.getC2CReceiveMessageOpt(
            friendIdList,
            DoNotDisturbCallback(switdisturb)
        )
        switdisturb.setOnClickListener {
            // Sends the switch's post-click state as the new receive option for the same one-id
            // list.
            presenter?.setC2CReceiveMessageOpt(friendIdList, switdisturb.isChecked)
        }

        // 黑名单
        val swBlacklist = viewBinding.swBlacklist
        swBlacklist.isChecked = contactItemBean.isBlackList
        // Checked after the click means add to the blacklist; unchecked means remove.
        swBlacklist.setOnClickListener {
            if (swBlacklist.isChecked) {
                addBlack()
            } else {
                deleteBlack()
            }
        }

    }

    private fun addBlack() {
        val friendIdList = arrayListOf<String>()
        // Splitting on commas turns an id like "a,b" into two entries, while an id without commas
        // gives a one-element list.
        val ids = contactItemBean?.id!!.split(",")
        friendIdList.addAll(ids)
        presenter?.addToBlackList(friendIdList)


    }

    private fun deleteBlack() {
        // Uses the same comma split as addBlack, so both directions act on the same id list.
        val ids = contactItemBean?.id!!.split(",")
        val friendIdList = arrayListOf<String>()
        friendIdList.addAll(ids)
        presenter?.deleteFromBlackList(friendIdList)

    }
}
