/*
 * Shows a group's member list, fetched from a server endpoint with optional search text, and opens
 * a member's profile when a row is tapped. Each edit of the search box starts a new request and
 * cancels the previous one through searchJob, so the adapter is filled only from the latest query.
 * A tap first reads the group's custom info through the IM SDK to get the "ProtectMember" and
 * "GrabAllMember" switches and the role. Any role other than plain member goes straight to the
 * profile. For a plain member, a friendship check decides between the profile and a protection
 * notice. The dialog field holds that notice, so only one is shown at a time, and onDestroy
 * dismisses it.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.tencent.imsdk.group.GroupMemberInfo
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.GroupMemberActivityBinding
import com.lanlabex.cc.apps.im.entitys.GroupMemberBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.ui.adapters.MemberAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class GroupMemberDescActivity : BaseActivity() {

    private lateinit var viewBinding: GroupMemberActivityBinding

    /**
     * Read on first use with the key "group_id"; it may be null, and then the request sends an
     * empty groupId.
     */
    private val groupId:String? by lazy {
        getString("group_id")
    }

    private var memberAdapter:MemberAdapter?=null
    // The last list request; a newer search cancels it, so a stale answer cannot overwrite the list.
    private var searchJob: Job? = null

    var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = GroupMemberActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }


    private fun initView() {
        // The first load is unfiltered; its callback looks up memberAdapter only when a result
        // arrives, not when the request starts.
        loadgroupList(null)
        viewBinding.apply {
            viewBinding.editSearchFriend.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Clearing the box reloads the full list; any other text is sent as the search
                // value, one request per edit.
                override fun afterTextChanged(s: Editable?) {
                    if (s?.length == 0)loadgroupList(null)
                    else loadgroupList(s.toString())
                }

            })
            memberAdapter = MemberAdapter()

            rcyMember.adapter = memberAdapter
            // Rows that are not GroupMemberBean are ignored; the member's accountId is the user
            // whose profile is looked up.
            memberAdapter?.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as? GroupMemberBean
                if (item != null) {
                    startUserInfo(item.accountId)
                }
            }
        }
    }

    private fun loadgroupList(search:String?) {

        // groupId is always sent, as "" when absent, while searchValue is added only for non-empty
        // text.
        val params = HashMap<String, String>()
            .apply {
                put("groupId", "${groupId?:""}")
                if (search != null && search.isNotEmpty())put("searchValue",search)
            }
        val callBack = object : CallBack() {
            // Only a non-null result that casts to a List replaces the adapter's data; the cast is
            // unchecked, so the element types are not verified here.
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    @Suppress("UNCHECKED_CAST")
                    (bean as? List<GroupMemberBean>)?.let { memberAdapter?.setList(it) }
                }
            }
        }
        // Cancelling first keeps a slower, older response from overwriting the results of a newer
        // search.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // The response is parsed into List<GroupMemberBean>, with typeOf keeping the element
            // type for the parser, and wrapped as a flow so the loading, error and result hooks
            // can be chained.
            RxHttp.postJson("flying/member/members")
                .addAll(params)
                .toAwait(wrapResponseParser<List<GroupMemberBean>>(typeOf<List<GroupMemberBean>>().javaType))
                .toFlow()
                .onStart {
                    // Runs before the request is sent, so the loading view appears even if the
                    // request fails at once.
                    showLoading()
                    callBack.onStart()
                }
                .onCompletion { dismissLoadings() }
                .catch {
                    // onCompletion sits upstream of catch, so the loading view is already
                    // dismissed when a failure is shown here.
                    it.show()
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }


    }

    private fun startUserInfo(userId: String) {
        // Requests info for just this one group; groupId is put in the list even when null.
        V2TIMManager.getGroupManager()
            .getGroupsInfo(java.util.ArrayList(listOf(groupId)), object :
                V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                override fun onSuccess(v2TIMGroupInfoResults: List<V2TIMGroupInfoResult>) {
                    // Only the first entry is used, because a single group was requested.
                    val groupInfoResult = v2TIMGroupInfoResults[0]
                    if (groupInfoResult != null) {
                        var isMemberProtection: Boolean
                        var isGrabAllMember = false
                        var protectMember = ""
                        var grabAllMember = ""
                        if (groupInfoResult.groupInfo.customInfo != null) {
                            // Custom values are byte arrays, turned into text with String(bytes)
                            // before comparing.
                            protectMember =
                                groupInfoResult.groupInfo.customInfo["ProtectMember"]?.let { String(it) } ?: ""
                            grabAllMember =
                                groupInfoResult.groupInfo.customInfo["GrabAllMember"]?.let { String(it) } ?: ""
                        }
                        // With no custom info or key, the value stays empty and its flag stays off;
                        // "On" matches in any letter case.
                        isMemberProtection = "On".equals(protectMember, ignoreCase = true)
                        isGrabAllMember = "On".equals(grabAllMember, ignoreCase = true)
                        // Owners, admins and every other non-member role skip the protection
                        // check.
                        if (groupInfoResult.groupInfo.role != GroupMemberInfo.MEMBER_ROLE_MEMBER) {
                            startFriendProfileActivity(userId, isGrabAllMember)
                        } else {
                            // The friendship check runs only for plain members; its result decides
                            // whether protection applies.
                            V2TIMManager.getFriendshipManager()
                                .checkFriend(
                                    java.util.ArrayList(listOf(userId)),
                                    1,
                                    object : V2TIMValueCallback<List<V2TIMFriendCheckResult>> {
                                        override fun onSuccess(v2TIMFriendCheckResults: List<V2TIMFriendCheckResult>) {
                                            val v2TIMFriendCheckResult = v2TIMFriendCheckResults.getOrNull(0)
                                            // For plain members, member protection hides only
                                            // those who are not friends (no result or relation 0).
                                            if (isMemberProtection && (v2TIMFriendCheckResult == null || v2TIMFriendCheckResult.resultType == 0)) {
                                                // Any earlier notice is closed first, so repeated
                                                // taps do not stack dialogs.
                                                if (dialog != null && dialog?.isShowing == true) {
                                                    dialog?.dismiss()
                                                }
                                                dialog = AlertDialog.Builder(this@GroupMemberDescActivity)
                                                    .setMessage("圈成员信息保护中")
                                                    .setPositiveButton(
                                                        android.R.string.ok
                                                    ) { dialog, which -> dialog.dismiss() }.create()
                                                // Buttons exist only after show(); there is no
                                                // negative button here, so that lookup yields null
                                                // and the safe call skips it.
                                                dialog?.show()
                                                dialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                                                    ?.setTextColor(Color.BLUE)
                                                dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
                                                    ?.setTextColor(Color.BLACK)
                                            } else {
                                                startFriendProfileActivity(userId, isGrabAllMember)
                                            }
                                        }

                                        // If the friendship check fails, nothing opens and no
                                        // message is shown.
                                        override fun onError(i: Int, s: String) {}
                                    })
                        }
                    }
                }

                // If the group lookup fails, the error is shown.
                override fun onError(i: Int, s: String) { ToastUtil.toastLongMessage("$i $s") }
            })
    }

    /**
     * Passes the chosen user, the "GrabAllMember" flag and the group id to GroupFriendDescActivity
     * as extras.
     */
    fun startFriendProfileActivity(chatId: String, isGrabAllMember: Boolean) {
        val bundle = Bundle()
        bundle.putString("chatId", chatId)
        bundle.putBoolean("isGrabAllMember", isGrabAllMember)
        bundle.putString("groupId", groupId)
        val intent = Intent(
            this,
            GroupFriendDescActivity::class.java
        )
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing an open dialog here keeps its window from outliving the activity; the field
        // is then cleared.
        dialog?.dismiss()
        dialog=null
    }

}
