/*
 * Shows one month of bills as a paged list, with a filter by bill type and a summary of income and
 * expense for that month. `onCreate` inflates the binding and calls `initView`, which wires the
 * month picker, the type picker, both adapters and load-more, then sends three POST requests:
 * types, the first page and statistics. Each request runs in `lifecycleScope` as an RxHttp flow,
 * and its `CallBack.onResult` updates the views. State is shared between these steps: `page`, the
 * month text in `tvTime` and the selected type code kept in `tvAll.tag`. `requestBillData` reads
 * all three when it is called, so they must be set before each call.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.CommonPickerListener
import com.lxj.xpopupext.listener.TimePickerListener
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.lxj.xpopupext.popup.TimePickerPopup
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.BillDetailedActivityBinding
import com.lanlabex.cc.apps.im.entitys.BillContentBean
import com.lanlabex.cc.apps.im.entitys.BillDescBean
import com.lanlabex.cc.apps.im.entitys.BillDescBeans
import com.lanlabex.cc.apps.im.entitys.BillTypeBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.ui.adapters.BillDetailedAdapter
import com.lanlabex.cc.apps.im.ui.adapters.BillTopAdapter
import java.util.Date
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class BillDetailedActivity: BaseActivity() {
    private lateinit var viewBinding: BillDetailedActivityBinding
    private var mAdapter: BillDetailedAdapter?=null
    private val listData = mutableListOf<BillDescBean>()
    private var mBillTopAdapter: BillTopAdapter?=null
    private val listType =ArrayList<String>()
    /**
     * Maps each type label shown in the picker to the code sent to the server. A repeated label
     * adds a second picker entry, while the map keeps only the last code for it.
     */
    val mapType =HashMap<String,String>()
    /**
     * One-based page number. It is reset to 1 on any filter change, raised by load-more and
     * lowered again when a page fails to load.
     */
    var page = 1
    private val billList = ArrayList<BillDescBeans.billDetails>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = BillDetailedActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    fun initView() {
        // The "yyyy-MM" text doubles as the `date` parameter for both the page and statistics
        // requests, so the view is the only store of the chosen month.
        viewBinding.tvTime.text = TimeUtils.date2String(Date(), "yyyy-MM")
        viewBinding.linTime.setOnClickListener {
            val pickerPopup =  TimePickerPopup(this)
                .setMode(TimePickerPopup.Mode.YM)
                .setTimePickerListener(object : TimePickerListener {
                    override fun onTimeConfirm(date: Date, view: View?) {
                        viewBinding.tvTime.text = TimeUtils.date2String(date, "yyyy-MM")
                        requestBillStatic()
                        // Resetting to page 1 makes the reply replace the list rather than append
                        // to it.
                        page = 1
                        requestBillData()
                    }
                    override fun onTimeChanged(date: Date?) {
                    }
                    override fun onCancel() {

                    }
                })

              XPopup.Builder(this).asCustom(pickerPopup).show()
        }

        viewBinding.llAll.setOnClickListener {
            val pickerPopup = CommonPickerPopup(this)
            // `listType` is filled asynchronously by `requestBillTypes`, so the picker offers
            // whatever types have arrived by the time it opens. `setCurrentItem(1)` preselects the
            // second entry.
            pickerPopup.setPickerData(listType).setCurrentItem(1)
            pickerPopup.setCommonPickerListener(object : CommonPickerListener {
                override fun onItemSelected(index: Int, data: String) {
                    viewBinding.tvAll.text = data
                    // The tag carries the server code for the chosen label. A label missing from
                    // `mapType` leaves the tag null, and the request is then sent without a type
                    // filter.
                    viewBinding.tvAll.tag = mapType[data]
                    page = 1
                    requestBillData()
                }

                override fun onCancel() {

                }

            })
            XPopup.Builder(this).asCustom(pickerPopup).show()
        }
        viewBinding.rcyList.layoutManager = LinearLayoutManager(this)
        mAdapter = BillDetailedAdapter(listData)
        viewBinding.rcyList.adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as? BillDescBean
            startActivity(
                Intent(
                    this@BillDetailedActivity, BillDescNewActivity::class.java
                ).putExtra("billId", item?.billId)
            )
        }

        viewBinding.refreshLayout.setOnLoadMoreListener{
            // The page is raised before the request, and the `catch` in `requestBillData` undoes
            // this if the load fails.
            page += 1
            requestBillData()
        }

        mBillTopAdapter = BillTopAdapter(billList)
        viewBinding.rcyDesc.adapter = mBillTopAdapter
        requestBillTypes()
        requestBillData()
        requestBillStatic()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun requestBillTypes() {
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                bean?.let {
                    // Unchecked cast that relies on the parser in the flow below producing
                    // `List<BillTypeBean>`.
                    val types = it as List<BillTypeBean>
                    types.forEach { billType ->
                        if (billType.label != null && !billType.label.isNullOrEmpty()) {
                            if (billType.value != null && !billType.value.isNullOrEmpty()) {
                                listType.add(billType.label ?: "")
                                mapType[billType.label] = billType.value
                            }
                        }
                    }
                }

            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/bill/types").addAll(HashMap<String, Any>())
                .toAwait<List<BillTypeBean>>(wrapResponseParser(typeOf<List<BillTypeBean>>().javaType))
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
    fun requestBillData() {
        val param = HashMap<String,Any>()
        param["page"] = page
        // Fixed page size of 20. For example, the third successful load brings the list to at most
        // 60 rows.
        param["size"] = 20
        // `type` is sent only when the tag holds a non-empty string, so "no filter" is shown by a
        // null tag.
        if (viewBinding.tvAll.tag != null && viewBinding.tvAll.tag.toString().isNullOrEmpty() == false)
            param["type"] = viewBinding.tvAll.tag.toString()
        param["date"] = viewBinding.tvTime.text.toString()

        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                // Ends the load-more indicator on success. The `catch` below ends it on failure.
                viewBinding.refreshLayout.finishLoadMore()
                bean?.let {
                    val result = it as BillContentBean
                    // Page 1 replaces the rows, and later pages append to them.
                    if (page == 1)
                        listData.clear()
                    listData.addAll(result.content!!.toMutableList())
                    if (mAdapter != null) {
                        mAdapter?.setList(listData)
                    }
                }

            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/bill/page").addAll(param)
                .toAwait<BillContentBean>(wrapResponseParser(typeOf<BillContentBean>().javaType))
                .toFlow()
                .onStart { callBack.onStart() }
                .catch {
                    it.show()
                    viewBinding.refreshLayout.finishLoadMore()
                    // Rolling back lets the next load-more retry the same page. Page 1 is never
                    // lowered below 1.
                    if (page > 1) page -= 1
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }
    @OptIn(ExperimentalStdlibApi::class)
    fun requestBillStatic() {
        val param = HashMap<String,Any>()
        param["date"] = viewBinding.tvTime.text.toString()
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    val desc = bean as? BillDescBeans
                    // Builds the income and expense line from the statistics reply.
                    viewBinding.tvRevenue.text = "收入："+desc?.revenue+ "   支出："+desc?.expend
                    // The breakdown replaces the top list wholesale whenever `details` is present.
                    desc?.details?.let { mBillTopAdapter?.setList(it) }
                }
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/bill/statistics").addAll(param)
                .toAwait<BillDescBeans>(wrapResponseParser(typeOf<BillDescBeans>().javaType))
                .toFlow()
                .onStart { callBack.onStart() }
                .catch {
                    it.show()
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }
}
