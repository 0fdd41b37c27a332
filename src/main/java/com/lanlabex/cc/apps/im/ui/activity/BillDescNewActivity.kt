/*
 * Shows the detail of one bill. It posts a bill id, obtained through getString("billId"), to the
 * bill info endpoint and fills the icon, remark, amount and a list of label/value rows from the
 * reply. The request runs as a flow in lifecycleScope: its start, completion and error hooks drive
 * the loading indicator and an anonymous CallBack, and that CallBack's onResult does all view
 * binding. The bill type picks the icon and sets the RedPacket or Transfer flag, which decides
 * whether the submit button shows and which screen it opens with the bill's targetId.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.BillDescNewActivityBinding
import com.lanlabex.cc.apps.im.entitys.BillInfoDescBean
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

class BillDescNewActivity: BaseActivity() {
    private lateinit var viewBinding: BillDescNewActivityBinding

    private var adapter: BillInfoAdapter? = null
    /**
     * Looked up once, on first use, through the base class's getString.
     */
    private val billId by lazy { getString("billId") }
    /**
     * Set true by the packet, grabber and packetrefund types, and Transfer by the transfer,
     * receive and transferrefund types. onResult and the click listener both read them.
     */
    private var RedPacket =false
    private var Transfer = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding= BillDescNewActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }
    private fun initView() {
        adapter= BillInfoAdapter()
        viewBinding.rcyBillInfo.adapter=adapter
        // The request starts only after the adapter is attached, because onResult pushes the
        // reply's items into it.
        getBillinfo()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun getBillinfo(){
        val map = HashMap<String, Any>()
        // A null billId is sent as an empty string, so the request is still made.
        map["billId"] = billId?:""
        val isShowLoading = true
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                val bean = bean as BillInfoDescBean?
                bean?.let {
                    viewBinding.apply {
                        adapter?.setList(it.items)

                        // Maps the bill type to a header icon and sets one flag as a side effect.
                        // For example, "grabber" gives ic_qiangbao and sets RedPacket to true. Any
                        // type not listed falls back to the same icon as "openlevel" and sets no
                        // flag.
                        var res=kotlin.run {
                            when(it.type){
                                "recharge"->{
                                    R.mipmap.ic_chongzhi
                                }
                                "withdrawal"->{
                                    R.mipmap.ic_tixian
                                }
                                "packet"->{
                                    RedPacket=true
                                    R.mipmap.ic_fabao
                                }
                                "grabber"->{
                                    RedPacket=true
                                    R.mipmap.ic_qiangbao
                                }
                                "transfer"->{
                                    Transfer=true
                                    R.mipmap.ic_zhuanzhuang
                                }
                                "receive"->{
                                    Transfer=true
                                    R.mipmap.ic_shoudaozhuang
                                }
                                "packetrefund"->{
                                    RedPacket=true
                                    R.mipmap.ic_hongbaotuikun
                                }
                                "transferrefund"->{
                                    Transfer=true
                                    R.mipmap.ic_tuizhangtuikun
                                }
                                "openlevel"->{
                                    R.mipmap.ic_kaitong_vip
                                }
                                else->{
                                    R.mipmap.ic_kaitong_vip
                                }
                            }
                        }
                        if (res!=0) {
                            ivIcon.setImageResource(res)
                        }
                        tvRemark.text=it.remark

                        tvAmount.text=it.amount

                        // The button is visible when either flag is set. If both were set, the red
                        // packet text wins, matching the branch order in the click listener.
                        tvSubmit.visibility=if (RedPacket|| Transfer) View.VISIBLE else View.GONE
                        if (RedPacket){
                            tvSubmit.text="查看红包"
                        }else if (Transfer){
                            tvSubmit.text="查看转账"
                        }

                        // targetId is read from the bill when the button is clicked; a null or
                        // empty id makes the click do nothing. RedPacket is checked first and
                        // opens RedEnvelopDescActivity with "packetId"; otherwise the transfer
                        // screen opens with "transferId".
                        tvSubmit.setOnClickListener { _ ->
                            val targetId = it.targetId
                            if (targetId.isNullOrEmpty()){
                                return@setOnClickListener
                            }
                            if (RedPacket){
                                val intent = Intent(this@BillDescNewActivity, RedEnvelopDescActivity::class.java)
                                intent.putExtra("packetId", targetId)
                                startActivity(intent)
                            }else{
                                val intent = Intent(this@BillDescNewActivity, TransactionActivity::class.java)
                                intent.putExtra("transferId", targetId)
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Sends the map as a JSON body and parses the wrapped response into BillInfoDescBean.
            // toFlow turns the single await into a flow that emits that one result.
            RxHttp.postJson("flying/bill/info")
                .addAll(map)
                .toAwait(wrapResponseParser<BillInfoDescBean>(typeOf<BillInfoDescBean>().javaType))
                .toFlow()
                .onStart {
                    if (isShowLoading) {
                        showLoading()
                    }
                    callBack.onStart()
                }
                .onCompletion {
                    // onCompletion runs on both normal and exceptional completion, so the loading
                    // indicator is dismissed on success and on failure.
                    if (isShowLoading) {
                        dismissLoadings()
                    }
                }
                .catch {
                    // Errors are shown through show() and reported to onFailed; in that case
                    // collect receives nothing and the views keep their layout defaults.
                    it.show()
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }



    /**
     * Binds each bill item's label and value into one item_bill_infos row.
     */
    private class BillInfoAdapter :
        BaseQuickAdapter<BillInfoDescBean.Items, BaseViewHolder>(R.layout.item_bill_infos) {
        override fun convert(holder: BaseViewHolder, item: BillInfoDescBean.Items) {

            holder.setText(R.id.tv_label, item.label)
                .setText(R.id.tv_value, item.value)

        }

    }
}
