/*
 * Privacy and contact-permission settings screen. The four switches and the friend-verification
 * label start from the cached user info and stored allow type, and each change is sent as a single
 * key/value pair through updateReq to the account update endpoint. When an update succeeds,
 * reqUser fetches the account again and writes it under "accountJson", so the stored profile
 * follows the server after every change. The blacklist and device rows only open other screens.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.CommonPickerListener
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.BlackListActivity
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.SafeConcealActivityBinding
import com.lanlabex.cc.apps.im.entitys.AccountBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.lanlabex.cc.apps.im.utils.SpHelper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class SafeConcealActivity : BaseActivity() {
    private lateinit var viewBinding: SafeConcealActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SafeConcealActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setTitleBar(viewBinding.titleBar)

        initView()
    }

    fun initView() {
        viewBinding.run {
            // Each switch is seeded from the cached user info. If that info is null, null is
            // passed to hasOn.
            switchPhone.isChecked = AppsUtils.hasOn(AppsUtils.getUserInfo()?.searchByPhone)
            switchId.isChecked = AppsUtils.hasOn(AppsUtils.getUserInfo()?.searchById)
            switchVisitingCard.isChecked = AppsUtils.hasOn(AppsUtils.getUserInfo()?.addByCard)
            switchQRCode.isChecked = AppsUtils.hasOn(AppsUtils.getUserInfo()?.addByQrCode)

            tvBlacklist.setOnClickListener {
                // The start uses the TUI application context rather than this activity. Android
                // needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
                val context = TUIContactService.getAppContext()
                val intent = Intent(context, BlackListActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }

            // The click fires after the switch has toggled, so isChecked already holds the new
            // state. For example, turning the phone switch on sends searchByPhone=On.
            switchPhone.setOnClickListener {
                updateReq("searchByPhone", check(switchPhone.isChecked))

            }
            switchId.setOnClickListener {
                updateReq("searchById", check(switchId.isChecked))
            }
            switchVisitingCard.setOnClickListener {
                updateReq("addByCard", check(switchVisitingCard.isChecked))
            }
            switchQRCode.setOnClickListener {
                updateReq("addByQrCode", check(switchQRCode.isChecked))
            }
            // The list order must match the when branches below: index 0 maps to DenyAny, 1 to
            // AllowAny, and any other index to NeedConfirm.
            val list = arrayListOf("拒绝任何人", "允许任何人", "需要验证")
            tvYanzheng.text = AppsUtils.getAllowType()
            tvYanzheng.setOnClickListener {
                val popup = CommonPickerPopup(this@SafeConcealActivity)
                // The picker always opens on the first entry, whatever the current setting is.
                popup.setPickerData(list).setCurrentItem(0)
                popup.setCommonPickerListener(object : CommonPickerListener {
                    override fun onItemSelected(position: Int, text: String) {
                        // The label changes as soon as an item is picked, before the server has
                        // answered.
                        tvYanzheng.text = text
                        when (position) {
                            0 -> {
                                updateReq("allowType", "AllowType_Type_DenyAny")
                            }

                            1 -> {
                                updateReq("allowType", "AllowType_Type_AllowAny")
                            }

                            else -> {
                                updateReq("allowType", "AllowType_Type_NeedConfirm")
                            }
                        }
                    }

                    override fun onCancel() {}
                })
                XPopup.Builder(this@SafeConcealActivity).asCustom(popup).show()
            }
            tvDevice.setOnClickListener {
                startActivity(DevicesActivity::class.java)
            }
        }
    }

    /**
     * Posts a JSON body holding only the one key. A blocking loading dialog is shown while the
     * request runs.
     */
    fun updateReq(key: String, value: String) {
        val params = mutableMapOf<String, String>()
        params[key] = value
        // Refresh the stored account once the update has gone through
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                reqUser()
            }
        }
        val isShowLoading = true
        lifecycleScope.launch {
            RxHttp.postJson("flying/account/updateinfo")
                .addAll(params)
                .toAwaitResponse<String>()
                .toFlow()
                .onStart {
                    if (isShowLoading) showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    // This onCompletion sits upstream of catch, so it runs on both success and
                    // error, and the dialog is always dismissed.
                    if (isShowLoading) dismissLoadings()
                }
                .catch {
                    // On error, the message is shown and the callback's failure path runs; reqUser
                    // is skipped.
                    it.show()
                    callBack.onFailed()
                }.collect {
                    callBack.onResult(it)
                }
        }
    }

    /**
     * Refetches the current account with an empty body and saves the result, replacing the stored
     * copy.
     */
    private fun reqUser() {
        val params = mutableMapOf<String, String>()
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    // The response is typed as AccountBean, so the cast matches what
                    // toAwaitResponse produced. A null body leaves the stored account unchanged.
                    SpHelper.encodeParcelable("accountJson", bean as AccountBean)
                }
            }
        }
        // This refresh runs in the background after an update, so no loading dialog is shown.
        val isShowLoading = false
        lifecycleScope.launch {
            RxHttp.postJson("flying/auth/info")
                .addAll(params)
                .toAwaitResponse<AccountBean>()
                .toFlow()
                .onStart {
                    if (isShowLoading) showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    if (isShowLoading) dismissLoadings()
                }
                .catch {
                    it.show()
                    callBack.onFailed()
                }.collect {
                    callBack.onResult(it)
                }
        }
    }

    /**
     * Turns a switch state into the "On"/"Off" string sent as the value of the switch keys.
     */
    fun check(checked: Boolean): String {
        return if (checked) "On"
        else "Off"
    }
}
