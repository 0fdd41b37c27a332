/*
 * Lets a user manage a group: change how people may join, hand group ownership to another member,
 * or make members administrators. Values such as the group id, the mute flag and the current join
 * option are read lazily by key through BaseActivity's getString. Ownership transfer and adding
 * administrators both open GroupMemberActivity for a result, and onActivityResult sends the picked
 * ids to the server. Changing the join option goes through a picker popup and reqapplyJoinOption.
 * Each request runs in lifecycleScope as a flow around one awaited call: a loading dialog shows, a
 * CallBack hears the outcome, and success is announced through LiveEventBus and a toast.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.CommonPickerListener
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuigroup.classicui.page.GroupMemberActivity
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.GroupManagmentActivityBinding
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.utils.AppChatTXUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class GroupManagementActivity    : BaseActivity() {
    private lateinit var viewBinding: GroupManagmentActivityBinding
    /**
     * Used with !! in initView, so it must be non-null when the screen opens; the request maps
     * fall back to "" instead.
     */
    private val groupId by lazy { getString("group_id") }
    private val muteAllMember by lazy { getString("muteAllMember") }
    private val applyJoinOption by lazy { getString("applyJoinOption") }
    private val mGroupInfo by lazy { getSerializable("groupInfo") as GroupInfo? }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = GroupManagmentActivityBinding.inflate(layoutInflater)

        setContentView(viewBinding.root)

        setTitleBar(viewBinding.titleBar)

        initView()
    }

    private fun initView() {

        // A null or empty option keeps the layout's default text. Any value other than the two
        // known strings, "DisableApply" included, shows the third label.
        if (applyJoinOption?.isNotEmpty() == true) {
            viewBinding.tvApplyJoinOption.text = when (applyJoinOption) {
                "FreeAccess" -> "自由加入"
                "NeedPermission" -> "需要验证"
                else -> "禁止加群"
            }
        }

        // Request code 1 is for ownership transfer. "limit" 1 allows a single pick, and the
        // logged-in user is excluded so ownership cannot go back to themselves.
        viewBinding.tvManTransfer.setOnClickListener {
            val excludeList = ArrayList<String>()
            excludeList.add(TUILogin.getLoginUser())
            val intent = Intent(getContext(), GroupMemberActivity::class.java)
            intent.putExtra("isSelectMode", true)
            intent.putExtra("groupId", groupId)
            intent.putExtra("limit", 1)
            intent.putExtra("excludeList", excludeList)
            intent.putExtra(
                "title", resources.getString(
                    R.string.group_trans_tittle
                )
            )
            (getContext() as Activity).startActivityForResult(intent, 1)
        }

        // Request code 5550 is for adding administrators. With no "limit" extra, several members
        // may come back, all of which are sent in the request.
        viewBinding.tvAdmin.setOnClickListener {
            val excludeList = ArrayList<String>()
            excludeList.add(TUILogin.getLoginUser())
            val intent = Intent(getContext(), GroupMemberActivity::class.java)
            intent.putExtra("isSelectMode", true)
            intent.putExtra("groupId", groupId)
            intent.putExtra("excludeList", excludeList)
            intent.putExtra("title", "设置管理员")
            (getContext() as Activity).startActivityForResult(intent, 5550)
        }



        AppChatTXUtils.getGroupInfo(groupId!!) {
            it.customInfo["inviteVerify"]


        }

        // The order of these labels must match the index mapping in onItemSelected. For example,
        // index 1 is "需要验证", which is sent as "NeedPermission".
        val list = arrayListOf<String>("自由加入", "需要验证", "禁止加群")
        viewBinding.llYan.setOnClickListener {

            val commonPickerPopup = CommonPickerPopup(this)
            // The picker always opens on the first item, whatever option is currently set.
            commonPickerPopup.setPickerData(list).currentItem = 0
            commonPickerPopup.setCommonPickerListener(object : CommonPickerListener {
                override fun onItemSelected(index: Int, data: String) {
                    // The label changes as soon as an item is picked, before the server answers.
                    viewBinding.tvApplyJoinOption.text = data
                    if (index == 0) {
                        this@GroupManagementActivity.reqapplyJoinOption("FreeAccess")
                    } else if (index == 1) {
                        this@GroupManagementActivity.reqapplyJoinOption("NeedPermission")
                    } else {
                        this@GroupManagementActivity.reqapplyJoinOption("DisableApply")
                    }
                }

                override fun onCancel() {

                }

            })
            XPopup.Builder(this)
                .asCustom(commonPickerPopup)
                .show()

        }


    }

    // requestCode 1: group owner transfer, 5550: setting administrators
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with no data Intent are ignored. The picked ids come back under the key "list".
        if (requestCode == 1 && null != data) {
            val userIds = data.getStringArrayListExtra("list")
            if (userIds!=null&&userIds.isNotEmpty()){
                // Only the first id is used; the picker was limited to one.
                val newOwnerId = userIds[0]
                val map = HashMap<String, Any>()
                map["groupId"] = groupId ?: ""
                map["newOwnerId"] = newOwnerId ?: ""

                val callBack = object : CallBack() {
                    override fun onResult(bean: Any?) {
                        // Success counts only when the parsed body is non-null; then the event is
                        // posted and the screen closes.
                        if (bean != null) {
                            LiveEventBus.get<Any>("getNewOwnerId").post("newOwnerId")
                            ToastUtils.showShort("转让成功!")

                            finishAfterTransition()
                        }
                    }
                }
                // onStart runs before the awaited call. onCompletion sits above catch, so it runs
                // after success or failure, and the loading dialog is always dismissed. catch
                // shows the error and calls onFailed.
                lifecycleScope.launch {
                    RxHttp.postJson("flying/group/changeowner")
                        .addAll(map)
                        .toAwait(wrapResponseParser<String>(String::class.java))
                        .toFlow()
                        .onStart {
                            showLoading()
                            callBack.onStart()
                        }
                        .onCompletion {
                            dismissLoadings()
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

        } else if (requestCode == 5550 && null != data) {
            val userIds = data.getStringArrayListExtra("list")
            if (userIds!=null&&userIds.isNotEmpty()) {

            val map = HashMap<String, Any>()
            map["groupId"] = groupId ?: ""
            // The whole picked list goes in one request, each member getting the role "Admin".
            map["memberAccountIds"] = userIds
            map["role"] = "Admin"

            val callBack = object : CallBack() {
                override fun onResult(bean: Any?) {
                    if (bean != null) {
                        // Uses the same event key and payload as the ownership transfer, so
                        // listeners cannot tell the two actions apart.
                        LiveEventBus.get<Any>("getNewOwnerId").post("newOwnerId")
                        ToastUtils.showShort("添加管理员成功!")
                        finishAfterTransition()
                    }
                }
            }
            lifecycleScope.launch {
                RxHttp.postJson("flying/group/setrole")
                    .addAll(map)
                    .toAwait(wrapResponseParser<String>(String::class.java))
                    .toFlow()
                    .onStart {
                        showLoading()
                        callBack.onStart()
                    }
                    .onCompletion {
                        dismissLoadings()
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

        }
    }

    /**
     * Also sends the current muteAllMember value, so the update carries that setting along with
     * the new join option. Unlike the other two requests, this screen stays open on success.
     */
    fun reqapplyJoinOption(joinOption: String) {
        val map = HashMap<String, Any>()
        map["groupId"] = groupId ?: ""
        map["applyJoinOption"] = joinOption
        map["muteAllMember"] = muteAllMember ?: ""


        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    // Listeners on "addlyJoinOption" receive the raw option string, for example
                    // "FreeAccess", not the label shown on screen.
                    LiveEventBus.get<Any>("addlyJoinOption").post(joinOption)

                    ToastUtils.showShort("修改成功!")

                }
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/group/update")
                .addAll(map)
                .toAwait(wrapResponseParser<String>(String::class.java))
                .toFlow()
                .onStart {
                    showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    dismissLoadings()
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


}
