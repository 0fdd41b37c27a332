/*
 * Shows the wallet screen: cached balance, name and avatar first, then two POST requests fill in
 * the live account and the payment note. getinfo() runs a request whose AccountBean result
 * overwrites the balance text, is broadcast on the "reqnormalAmount" bus channel and is stored
 * under "accountJson". getillustrate() keeps the payment note in the illustrate field, and the
 * recharge and cash-out buttons forward it. Both requests run in lifecycleScope, so they are
 * cancelled when the activity is destroyed.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.MineBalanceActivityBinding
import com.lanlabex.cc.apps.im.entitys.AccountBean
import com.lanlabex.cc.apps.im.entitys.IllustrateBean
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

/**
 * 钱包详情
 */
class MineBalanceActivity : BaseActivity() {
    /**
     * Set in onCreate before initView() runs; reading it earlier throws because it is lateinit.
     */
    private lateinit var viewBinding: MineBalanceActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MineBalanceActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        // Must come after setContentView, since initView() reads viewBinding and binds listeners
        // to the inflated views.
        initView()

    }

    fun initView() {
        // Any post on "reqInfo" while this activity is at least started makes it finish with its
        // exit transition and still send a fresh account request.
        LiveEventBus.get<Any>("reqInfo").observe(this) {
            finishAfterTransition()
            getinfo()
        }
        getinfo()
        getillustrate()
        // Cached balance shown at once; getinfo() replaces it when its response arrives.
        viewBinding.tvLastMoney.text = AppsUtils.userBalance()
        viewBinding.tvUserName.text = AppsUtils.userName()
        GlideEngine.loadImage(viewBinding.ivUserAvatar, AppsUtils.userAvatar())
        viewBinding.tvBill.setOnClickListener {
            this.startActivity(BillDetailedActivity::class.java)

        }
        viewBinding.tvRealName.setOnClickListener {
            this.startActivity(RealNameActivity::class.java)
        }
        viewBinding.tvRecharge.setOnClickListener {
            val intent = Intent(this, RechargeActivity::class.java)
            // illustrate is still null if this is tapped before the illustrate request has
            // returned, so the extra can be null.
            intent.putExtra("illustrate",illustrate)
            this.startActivity(intent)
        }
        viewBinding.tvCashOut.setOnClickListener {
            val intent = Intent(this, CashOutActivity::class.java)
            intent.putExtra("illustrate",illustrate)
            this.startActivity(intent)
        }
        viewBinding.rlayoutCard.setOnClickListener {
            this.startActivity(MyCardListActivity::class.java)
        }
        viewBinding.tvSettingPwd.setOnClickListener {
            val intent = Intent(this, SettingPwdActivity::class.java)
            val bundles = Bundle()
            // Passes settingType 1 to SettingPwdActivity.
            bundles.putInt("settingType", 1)
            intent.putExtras(bundles)
            startActivity(intent)
        }

    }
    /**
     * Filled only by a successful getillustrate() response; otherwise it stays null.
     */
    private var illustrate: IllustrateBean? =null
    private fun getillustrate() {
        // Always false, so the onStart and onCompletion checks skip showLoading() and
        // dismissLoadings() and no loading dialog appears for this request.
        val isShowLoading: Boolean? = false
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    // A non-null response replaces any earlier value; a null one leaves the field
                    // as it was.
                    illustrate= bean as IllustrateBean
                }
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/payment/illustrate")
                .addAll(HashMap<String, Any>())
                .toAwaitResponse<IllustrateBean>()
                .toFlow()
                .onStart {
                    // the loading dialog is shown unless explicitly disabled
                    if (isShowLoading != false) showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    if (isShowLoading != false) dismissLoadings()
                }
                .catch {
                    // On failure the error goes to show() and then onFailed(); onResult is not
                    // called, so illustrate keeps its old value.
                    it.show()
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }

    private fun getinfo() {
        // Always false, so this request also runs without a loading dialog.
        val isShowLoading: Boolean? = false
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                (bean as? AccountBean)?.also {
                    // The as? cast above skips this block for null or non-AccountBean results,
                    // leaving the cached balance on screen.
                    viewBinding.tvLastMoney.text = it.normalAmount
                    // Tells other observers of "reqnormalAmount" the new balance as well as
                    // updating this screen.
                    LiveEventBus.get<Any>("reqnormalAmount").post(it.normalAmount)
                    // Saves the whole account under "accountJson" for later reads.
                    SpHelper.encodeParcelable("accountJson", it)
                }
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/auth/info")
                .addAll(HashMap<String, Any>())
                .toAwaitResponse<AccountBean>()
                .toFlow()
                .onStart {
                    // the loading dialog is shown unless explicitly disabled
                    if (isShowLoading != false) showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    if (isShowLoading != false) dismissLoadings()
                }
                .catch {
                    // A failed request leaves the balance text, the bus and the stored account
                    // unchanged.
                    it.show()
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }


}
