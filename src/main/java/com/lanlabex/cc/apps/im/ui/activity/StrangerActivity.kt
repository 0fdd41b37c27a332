/*
 * Shows another user's profile and lets the current user send a friend request with an optional
 * remark. The profile comes from a SearchBean passed in the bundle. When only an account id is
 * passed, it is fetched through the IM SDK's friendship manager instead. Either way, a two-way
 * friend check hides the agree and ignore buttons once the relation is mutual. The presenter is
 * created with this activity attached before any click listener can reach addFriend.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import android.view.View
import com.lxj.xpopup.XPopup
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IAddMoreActivity
import com.tencent.qcloud.tuikit.tuicontact.presenter.AddMorePresenter
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.StrangerActivityBinding
import com.lanlabex.cc.apps.im.entitys.SearchBean

class StrangerActivity : BaseActivity(), IAddMoreActivity {
    private val accountId by lazy { getString("accountId") }
    private lateinit var viewBinding: StrangerActivityBinding
    private var addaccount: SearchBean? = null
    private var presenter: AddMorePresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = StrangerActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        // A missing extra, or one of another type, leaves this null, so the screen falls back to
        // the accountId extra.
        addaccount = bundle?.getSerializable("addaccount") as? SearchBean?
        initView()
    }

    private fun initView() {
        presenter = AddMorePresenter()
        presenter?.setAddMoreActivity(this)
        viewBinding.run {
            // When a SearchBean is passed, it fills the views right away, with no SDK lookup.
            addaccount?.let { data ->
                GlideEngine.loadImage(imgAvatar, data.avatar)
                tvNickname.text = data.nickname
                tvAccountId.text = "圈友ID:${data.accountId}"
                checkFriend(data.accountId)
            }
            if (!accountId.isNullOrEmpty()) {
                // The lookup runs only without a passed bean, so the bean's data is never
                // overwritten and checkFriend runs once.
                if (addaccount == null) {
                    reqData(accountId!!)
                    checkFriend(accountId!!)
                }
            }
            // The remark lives only in tvSetRemarks' text and is read back from there when the
            // request is sent.
            llSetRemarks.setOnClickListener {
                XPopup.Builder(context)
                    .asInputConfirm(
                        "设置备注",
                        "请输入备注",
                    ) { text -> tvSetRemarks.text = text }
                    .show()
            }
            tvAgree.setOnClickListener {
                presenter?.run {
                    // The bean's id is preferred over the extra; if both are null, null is passed
                    // on.
                    addFriend(
                        addaccount?.accountId ?: this@StrangerActivity.accountId,
                        tvSetRemarks.text.toString()
                    )
                }
                // The activity closes straight after the call, without waiting for the presenter's
                // result.
                finish()
            }
            tvIgnore.setOnClickListener {

            }
        }
    }

    /**
     * Asks about a single id, so at most one result is expected.
     */
    private fun checkFriend(accountId: String?) {
        // check the relation in both directions
        V2TIMManager.getFriendshipManager().checkFriend(
            arrayListOf(accountId),
            V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH, object :
                V2TIMValueCallback<List<V2TIMFriendCheckResult>> {
                override fun onSuccess(v2TIMFriendCheckResults: List<V2TIMFriendCheckResult>) {
                    for (v2TIMFriendCheckResult in v2TIMFriendCheckResults) {
                        // 3: already friends with each other
                        if (v2TIMFriendCheckResult.resultType == 3) {
                            // Both buttons are hidden, so a mutual friend cannot be sent a second
                            // request.
                            viewBinding.tvAgree.visibility = View.GONE
                            viewBinding.tvIgnore.visibility = View.GONE

                        }
                    }
                }

                // On failure the buttons stay visible.
                override fun onError(code: Int, desc: String) {}
            })
    }

    private fun reqData(accountId: String) {
        V2TIMManager.getFriendshipManager()
            .getFriendsInfo(
                arrayListOf(accountId),
                object : V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
                    override fun onSuccess(v2TIMFriendInfoResults: List<V2TIMFriendInfoResult>?) {
                        // A null or empty result leaves the views in their inflated state; only
                        // the first entry is used because one id was requested.
                        if (v2TIMFriendInfoResults.isNullOrEmpty()) return
                        val result = v2TIMFriendInfoResults[0]
                        result?.run {
                            friendInfo.userProfile.apply {
                                GlideEngine.loadImage(viewBinding.imgAvatar, faceUrl)
                                viewBinding.tvNickname.text = nickName
                                viewBinding.tvAccountId.text = "圈友ID:$userID"
                            }
                        }
                    }

                    // On failure the avatar, nickname and id views are left unfilled.
                    override fun onError(code: Int, desc: String) {}
                })
    }
}
