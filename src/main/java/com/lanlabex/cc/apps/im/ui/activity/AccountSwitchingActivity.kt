/*
 * Shows the signed-in user and a list of other saved accounts, and lets the user delete a saved
 * account or switch to it. Saved accounts come from an index string set stored under
 * "autoaccretion_userId". Each id in that index is also a key whose string set holds JSON
 * RegisterBean records. Deleting a row updates both the per-id entry and the index. Switching logs
 * out of TUILogin, stores the chosen account's token and restarts the app, while the add button
 * opens LoginActivity in add-account mode.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.apps.IMApplication
import com.lanlabex.cc.apps.im.databinding.AccountSwitchingActivityBinding
import com.lanlabex.cc.apps.im.entitys.AccountBean
import com.lanlabex.cc.apps.im.entitys.RegisterBean
import com.lanlabex.cc.apps.im.other.ActivityManager
import com.lanlabex.cc.apps.im.utils.AppConstants
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.lanlabex.cc.apps.im.utils.SpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountSwitchingActivity : BaseActivity() {

    private lateinit var viewBinding: AccountSwitchingActivityBinding

    private val listData = mutableListOf<RegisterBean>()
    private var accountAdapter: AccountAdapter? = null
    /**
     * Read once when the activity is constructed and may be null, so later rewrites of the index
     * in this session do not change it.
     */
    private val savedAccountIds =
        SpHelper.decodeStringSet("autoaccretion_userId")
    /**
     * Mutable copy of the index, refilled in initView; deleted ids are removed from it before it
     * is written back as the new index.
     */
    private val keptAccountIds = mutableSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AccountSwitchingActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)

        initView()

    }

    private fun initView() {
        GlideEngine.loadUserIcon(viewBinding.imgAvater, AppsUtils.userAvatar())
        viewBinding.tvAmount.text = AppsUtils.userName()
        viewBinding.tvPhone.text = AppsUtils.userPhone()
        listData.clear()
        keptAccountIds.clear()
        // The current account is skipped at two levels, by its index id and by each record's
        // accountId, so it never shows in the list. For example, index {"a","b"} with current id
        // "a" lists only records under "b" whose accountId is not "a".
        savedAccountIds?.forEach {
            keptAccountIds.add(it)
            val accountInfo = SpHelper.decodeStringSet(it)
            if (AppsUtils.accountId() != it && accountInfo != null) {
                accountInfo.forEach { child ->
                    GsonUtils.fromJson<RegisterBean>(child, RegisterBean::class.java).run {
                        // apply runs only on a non-null accountId, so records without one are
                        // dropped.
                        account.accountId?.apply {
                            if (this != AppsUtils.accountId()) {
                                listData.add(this@run)
                            }
                        }
                    }
                }
            }
        }

        accountAdapter = AccountAdapter()
        viewBinding.rcyAccount.adapter = accountAdapter
        accountAdapter?.setList(listData)

        accountAdapter?.addChildClickViewIds(R.id.tv_sc_account)
        // Delete removes the row first, then the id's stored record set; a null accountId falls
        // back to the key "".
        accountAdapter?.setOnItemChildClickListener { adapter, view, i ->
            adapter.getItem(i)?.apply {
                if (this is RegisterBean) {
                    adapter.removeAt(i)
                    SpHelper.removeValueForKey(this.account.accountId ?: "")
                    savedAccountIds?.forEach {
                        if (it == this.account.accountId) {
                            keptAccountIds.remove(it)
                        }
                    }
                    // The index is rewritten from keptAccountIds, so the removed id is not decoded
                    // on the next visit.
                    SpHelper.encodeSet(
                        "autoaccretion_userId",
                        keptAccountIds
                    )
                }

            }
        }



        // Tapping a row starts the switch to that record's account.
        accountAdapter?.setOnItemClickListener { adapter, view, i ->
            runOnUiThread() {
                adapter.getItem(i)?.apply {
                    if (this is RegisterBean) {
                        // The callback clears the stored account JSON and token, and saves the
                        // chosen record's token, or "" if it has none. It then relaunches the
                        // launch activity with CLEAR_TOP, finishes every activity tracked by
                        // ActivityManager and ends the process. Without a launch intent, the token
                        // is still replaced but nothing restarts.
                        reLoginTim(this.account) {
                            //重新赋值登录数据
                            SpHelper.removeValueForKey("accountJson")
                            SpHelper.removeValueForKey("user_token")
                            SpHelper.encode("user_token", this.token ?: "")
                            // restart
                            val intent = packageManager.getLaunchIntentForPackage(packageName)
                            if (intent != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                                ActivityManager.getInstance().finishAllActivities()
                                System.exit(0)
                            }
                        }
                        Thread.sleep(800)

                    }
                }
            }
        }


        // The isAddAccount extra tells LoginActivity that it is adding an account rather than
        // doing a first login.
        viewBinding.tvAddAccount.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java).apply {
                putExtra("isAddAccount", true)
            })
        }

    }


    /**
     * Logs out of TUILogin and calls callback when that succeeds. It then logs in on the main
     * dispatcher with the bean's accountId and imUserSig and calls callback again on success. Any
     * failure only shows the error message in a toast.
     */
    private fun reLoginTim(bean: AccountBean, callback: () -> Unit) {
        lifecycleScope.launch {
            TUILogin.logout(object : TUICallback() {
                override fun onSuccess() {
                    callback()
                    lifecycleScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            // Uses the application context when IMApplication.instance is null.
                            TUILogin.login( IMApplication.instance ?:  application,
                                AppConstants.TMSDKConstant.sdkAppID,
                                bean.accountId,
                                bean.imUserSig,
                                object : TUICallback() {
                                    override fun onSuccess() {
                                        callback()
                                    }

                                    override fun onError(errorCode: Int, errorMessage: String?) {
                                        ToastUtils.showShort(errorMessage)
                                    }

                            })
                        }
                    }

                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    ToastUtils.showShort(errorMessage)
                }
            })
        }
    }


    /**
     * Binds each RegisterBean's account avatar, nickname and phone into the item_account row,
     * which also holds the tv_sc_account delete view.
     */
    private class AccountAdapter :
        BaseQuickAdapter<RegisterBean, BaseViewHolder>(R.layout.item_account) {
        override fun convert(holder: BaseViewHolder, item: RegisterBean) {
            GlideEngine.loadUserIcon(holder.getView(R.id.img_avater), item.account.avatar)
            holder.setText(R.id.tv_amount, item.account.nickname)
            holder.setText(R.id.tv_phone, item.account.phone)
        }
    }
}
