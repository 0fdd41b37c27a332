/*
 * Shows one saved bank card passed in through the launching extras and lets the user unbind it.
 * The card bean fills the name and number text and picks a logo and background by bank code. The
 * submit button posts the card's paywayId to the unbind endpoint inside lifecycleScope. A non-null
 * String result posts the position on the "deleteBank" event channel, shows a short toast and
 * closes the screen, while failures are shown through show() and passed to the callback's
 * onFailed.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.BankDescActivityBinding
import com.lanlabex.cc.apps.im.entitys.CardlistBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlin.reflect.typeOf
import kotlin.reflect.jvm.javaType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class BankDescActivity : BaseActivity() {
    /**
     * Read lazily from the "bankDesc" extra. A missing value casts to null, so every use goes
     * through ?., but an object of another type would throw ClassCastException on first access.
     */
    private val bankDesc by lazy {
        getSerializable("bankDesc") as CardlistBean?
    }
    /**
     * Used only as the payload of the "deleteBank" event.
     */
    private val position by lazy {
        getString("position")
    }
    private lateinit var viewBinding: BankDescActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = BankDescActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {
        viewBinding.apply {
            tvBankname.text = bankDesc?.bankname
            tvBankcard.text = bankDesc?.bankcard
            // A null or unlisted code falls to else and gets the generic card icon; for example
            // "BOC" gets ic_img_zg and ic_bg_zg. CGB, SPABANK and else all share the ic_bg_gf
            // background.
            when (bankDesc?.bankcode) {
                "CCB" -> {
                    imgBank.setImageResource(R.mipmap.ic_img_js)
                    llBgBank.setBackgroundResource(R.mipmap.ic_bg_js)
                }
                "ABC" -> {
                    imgBank.setImageResource(R.mipmap.ic_img_ncsys)
                    llBgBank.setBackgroundResource(R.mipmap.ic_bg_ncsys)
                }
                "BOC" -> {
                    imgBank.setImageResource(R.mipmap.ic_img_zg)
                    llBgBank.setBackgroundResource(R.mipmap.ic_bg_zg)
                }
                "PSBC" -> {
                    imgBank.setImageResource(R.mipmap.ic_img_yz)
                    llBgBank.setBackgroundResource(R.mipmap.ic_bg_yz)
                }
                "CMB" -> {
                    imgBank.setImageResource(R.mipmap.ic_img_zs)
                    llBgBank.setBackgroundResource(R.mipmap.ic_bg_zs)
                }
                "ICBC" -> {
                    imgBank.setImageResource(R.mipmap.ic_img_gs)
                    llBgBank.setBackgroundResource(R.mipmap.ic_bg_gs)
                }
                "CGB" -> {
                    imgBank.setImageResource(R.mipmap.ic_img_bf)
                    llBgBank.setBackgroundResource(R.mipmap.ic_bg_gf)
                }
                "SPABANK" -> {
                    imgBank.setImageResource(R.mipmap.ic_img_pn)
                    llBgBank.setBackgroundResource(R.mipmap.ic_bg_gf)
                }
                else -> {
                    imgBank.setImageResource(R.mipmap.ic_card_ty)
                    llBgBank.setBackgroundResource(R.mipmap.ic_bg_gf)
                }
            }
            tvSubmit.setOnClickListener {
                unBindCard()
            }
        }
    }

    private fun unBindCard() {
        var map = HashMap<String, String>().apply {
            // A missing card or paywayId still sends the key, with an empty string as its value.
            put("paywayId", bankDesc?.paywayId ?: "")
        }
        // Always true here, so the loading checks in onStart and onCompletion always pass.
        val isShowLoading: Boolean? = true
        val back = object : CallBack() {
            override fun onResult(bean: Any?) {
                val bean = bean as String?
                bean?.run {
                    // Posted before finishing so that observers receive the position while this
                    // screen is still alive.
                    LiveEventBus.get<Any>("deleteBank").post(position)
                    ToastUtils.showShort("解绑成功")
                    finishAfterTransition()
                }
            }
        }
        // Posts the unbind request; loading is shown unless explicitly disabled
        lifecycleScope.launch {
            RxHttp.postJson("flying/hnapay/unbindcard")
                .addAll(map)
                .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                .toFlow()
                .onStart {
                    if (isShowLoading != false) {
                        showLoading()
                    }
                    back.onStart()
                }
                .onCompletion {
                    // onCompletion runs on both success and failure, so the loading view is
                    // dismissed either way.
                    if (isShowLoading != false) {
                        dismissLoadings()
                    }
                }
                .catch {
                    // Because catch sits upstream of collect, it handles request and parsing
                    // errors but not exceptions thrown inside back.onResult.
                    it.show()
                    back.onFailed()
                }
                .collect {
                    back.onResult(it)
                }
        }
    }
}
