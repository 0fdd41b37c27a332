/*
 * Lets the user pick ordinary members of a group and submit their account ids in one request. On
 * create it fetches the group's members, keeps those whose role is "Member" and shows them in a
 * checkbox list. Tapping a checkbox toggles that member's id in selectUserId, which the row
 * binding and the submit request both read. Both requests run in lifecycleScope, show a loading
 * dialog on start, dismiss it on completion, and show any error before calling the CallBack's
 * onFailed.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.GroupSelectMemberActivityBinding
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

class GroupSelectMemberActivity : BaseActivity() {
    private lateinit var viewBinding: GroupSelectMemberActivityBinding
    private var memberAdapter: MemberAdapter? = null

    /**
     * Read once, on first use; both requests send an empty string in its place when it is null.
     */
    private val groupId by lazy {
        getString("group_id")
    }

    private var memberList: ArrayList<GroupMemberBean> = arrayListOf()
    /**
     * Each id appears at most once, because the click handler adds an id only when it is absent;
     * nullable because accountId may be null.
     */
    private val selectUserId: ArrayList<String?> =
        arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = GroupSelectMemberActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {
        // Called before the adapter exists; the response arrives only after the network call
        // suspends, and the safe call on memberAdapter skips setList if it is still null.
        loadgroupList()
        memberAdapter = MemberAdapter()
        viewBinding.rcyMember.adapter = memberAdapter
        memberAdapter?.run {

            addChildClickViewIds(R.id.check_user)
            // Only the selection changes here; the row is not rebound, since the CheckBox already
            // flipped its own state on the tap.
            setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as? GroupMemberBean
                bean?.apply {
                    // A toggle, so tapping a member with id "a" adds "a", and tapping again
                    // removes it.
                    if (selectUserId.contains(accountId)) {
                        selectUserId.remove(accountId)
                    } else {
                        selectUserId.add(accountId)
                    }
                }
            }
        }

        viewBinding.tvSubmit.setOnClickListener {
            // Blocks a submit with nothing selected, so the request never carries an empty id
            // list.
            if (selectUserId.isEmpty()) {
                ToastUtils.showShort("请选择成员")
            } else {
                forbidmembergrab()
            }
        }
    }

    private inner class MemberAdapter :
        BaseQuickAdapter<GroupMemberBean, BaseViewHolder>(R.layout.item_select_group_member) {
        override fun convert(holder: BaseViewHolder, item: GroupMemberBean) {
            holder.run {
                setText(R.id.tv_user_name, item.nickname)
                GlideEngine.loadUserIcon(getView(R.id.img_avatar), item.avatar)
                // Checked when grab is exactly "On" (any other value, including null, is off),
                // flipped while the member is selected, so a rebound row shows what is submitted.
                getView<CheckBox>(R.id.check_user).isChecked = (item.grab == "On") != selectUserId.contains(item.accountId)

            }
        }
    }

    private fun loadgroupList() {
        // Clearing first keeps a repeated load from appending duplicate members.
        memberList.clear()
        val map: MutableMap<String, Any?> = HashMap()
        map["groupId"] = groupId ?: ""
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                @Suppress("UNCHECKED_CAST")
                (bean as? List<GroupMemberBean>)?.apply {
                    forEach {
                        // Exact match, so members with any other role, or none, are left out of
                        // the list.
                        if (it.role == "Member")
                            memberList.add(it)
                    }
                    memberAdapter?.setList(memberList)
                }
            }
        }
        // onStart runs before the request, onCompletion after success or failure, and catch
        // handles errors so collect sees only a successful list.
        lifecycleScope.launch {
            RxHttp.postJson("flying/member/members")
                .addAll(map)
                .toAwaitResponse<List<GroupMemberBean>>()
                .toFlow()
                .onStart {
                    showLoading()
                    callBack.onStart()
                }
                .onCompletion { dismissLoadings() }
                .catch {
                    it.show()
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }

    private fun forbidmembergrab() {
        val map: MutableMap<String, Any?> = HashMap()
        map["groupId"] = groupId ?: ""
        // Sends the ids in the order they were first selected.
        map["memberAccountIds"] = selectUserId
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                // Any non-null response string counts as success.
                bean?.apply {
                    ToastUtils.showShort("修改成功")
                }
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/group/forbidmembergrab")
                .addAll(map)
                .toAwaitResponse<String>()
                .toFlow()
                .onStart {
                    showLoading()
                    callBack.onStart()
                }
                .onCompletion { dismissLoadings() }
                .catch {
                    it.show()
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }
}
