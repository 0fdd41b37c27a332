/*
 * Shows a red envelope's details and the list of its grab records. initView puts the packetId
 * extra into a shared params map and sends it in two separate POST requests. The record request
 * fills the list adapter and reveals the logged-in user's own amount. The info request fills the
 * greeting and the claim summary, then asks the IM SDK for the sender's avatar and nickname.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.RedenvelopDescActivityBinding
import com.lanlabex.cc.apps.im.entitys.PacketInfoBean
import com.lanlabex.cc.apps.im.entitys.RecordBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class RedEnvelopDescActivity : BaseActivity() {
    lateinit var viewBinding: RedenvelopDescActivityBinding
    private var redAdapter: RedInfoAdapter? = null
    /**
     * Resolved on first access, which happens in initView when the params map is filled.
     */
    private val packetId by lazy { getString("packetId") }

    /**
     * Both requests send this same map as their JSON body, so it must be filled before either
     * request is built.
     */
    private val params = hashMapOf<String, Any>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RedenvelopDescActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)

        initView()
    }

    private fun initView() {
        // A missing packetId becomes an empty string, so both requests are still sent.
        params["packetId"] = packetId ?: ""
        reqRecord()
        reqRedInfo()
        viewBinding.titleBar.rightView.setOnClickListener {
            startActivity(BillDetailedActivity::class.java)
        }
        viewBinding.tvTixian.setOnClickListener { startActivity(CashOutActivity::class.java) }

        redAdapter = RedInfoAdapter()
        viewBinding.rcyRed
            .adapter = redAdapter
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun reqRecord() {
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    var data = bean as List<RecordBean>
                    // Every record whose accountId matches the logged-in user reveals the amount
                    // and withdraw views. If several match, the last one's amount stays. With no
                    // match, those views keep their layout state.
                    data.forEach {
                        if (it.accountId == TUILogin.getLoginUser()) {
                            viewBinding.tvAmount.visibility = View.VISIBLE
                            viewBinding.tvTixian.visibility = View.VISIBLE
                            viewBinding.tvAmount.text = "¥ ${it.amount}"
                        }
                    }
                    // The full list, including the user's own record, goes to the adapter.
                    redAdapter?.setList(data)
                }
            }
        }
        // This request runs without the loading dialog
        lifecycleScope.launch {
            // wrapResponseParser gets the full generic type from typeOf, so the List element type
            // is not erased when the body is parsed. On failure the error is shown and onFailed
            // runs instead of onResult.
            RxHttp.postJson("flying/grabber/record").addAll(params)
                .toAwait<List<RecordBean>>(wrapResponseParser(typeOf<List<RecordBean>>().javaType))
                .toFlow()
                .onStart { callBack.onStart() }
                .catch {
                    it.show()
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun reqRedInfo() {
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    (bean as? PacketInfoBean)?.apply {
                        viewBinding.tvAgreement.text = greeting
                        // Missing counts are read as zero. For example, number 10 and
                        // numberSurplus 3 give claimed 7.
                        val claimed = (number ?: 0) - (numberSurplus ?: 0)
                        // The robTake value "-1" leaves out the elapsed-seconds part. Any other
                        // value is appended as the grab time in seconds.
                        viewBinding.tvRedTip.text =
                            "已领取${claimed}/${number}个红包，共${amount}元。  ${if (robTake == "-1") "" else "抢包耗时${robTake}秒"}"

                        // The sender's profile is looked up by fromAccount. onError does nothing,
                        // so on failure the avatar and name keep their layout defaults.
                        V2TIMManager.getInstance()
                            .getUsersInfo(listOf(fromAccount), object :
                                V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                                override fun onError(code: Int, desc: String?) {
                                }

                                // Only the first returned profile is used, for both the avatar and
                                // the nickname.
                                override fun onSuccess(p0: List<V2TIMUserFullInfo>?) {
                                    GlideEngine.loadUserIcon(
                                        viewBinding.imgAvatar,
                                        p0?.first()?.faceUrl
                                    )
                                    viewBinding.tvName.text = p0?.first()?.nickName
                                }
                            })

                    }

                }
            }
        }
        // Unlike the record request, this one shows the loading dialog in onStart.
        lifecycleScope.launch {
            RxHttp.postJson("flying/packet/info").addAll(params)
                .toAwait<PacketInfoBean>(wrapResponseParser(typeOf<PacketInfoBean>().javaType))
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

    /**
     * Binds one grab record per row: avatar, nickname, amount with a yuan suffix, and grab time.
     */
    private class RedInfoAdapter : BaseQuickAdapter<RecordBean, BaseViewHolder>(R.layout.item_redenvelop_desc) {
        override fun convert(holder: BaseViewHolder, item: RecordBean) {
            GlideEngine.loadImage(holder.getView<ImageView>(R.id.img_avatar), item.avatar)
            holder.setText(R.id.tv_user_name, item.nickname)
            holder.setText(R.id.tv_amount, "${item.amount}元")
            holder.setText(R.id.tv_time, item.robTime)
            var textView = holder.getView<TextView>(R.id.tv_time)
            // When most is true, the time text gets a leading icon with 8dp padding.
            if (item.most == true) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_shouqi, 0, 0, 0)
                textView.setCompoundDrawablePadding(ScreenUtil.getPxByDp(8f))
            } else {
                // Rows are recycled, so the else branch clears the icon and padding; otherwise a
                // row could keep them from an earlier item.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                textView.setCompoundDrawablePadding(0)
            }
        }
    }
}
