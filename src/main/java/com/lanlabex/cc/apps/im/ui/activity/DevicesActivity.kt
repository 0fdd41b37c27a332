/*
 * Shows the list of devices logged in to the account and lets the user remove one. onCreate binds
 * the layout and calls initView, which starts the list request and attaches the adapter that both
 * requests later update. Each request runs in lifecycleScope, turns the RxHttp await into a Flow,
 * and reports start, failure and result to an anonymous CallBack. Only its onResult is overridden,
 * to change the adapter.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.DevicesActivityBinding
import com.lanlabex.cc.apps.im.entitys.DeviceListsBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

/**
 * @all：页面功能描述：登录设备列表
 */
class DevicesActivity : BaseActivity() {
    private var adapter: DeviceAdapter? = null
    private lateinit var viewBinding: DevicesActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DevicesActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {
        // The request is only launched here. Its result arrives later and reaches the adapter
        // through a safe call.
        reqListData()
        adapter = DeviceAdapter()
        viewBinding.rcyDevice.adapter = adapter
        adapter?.addChildClickViewIds(R.id.tv_clear_dev)
        // Only taps on the clear view reach this listener, and rows without a deviceId are
        // ignored.
        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            (baseQuickAdapter.getItem(i) as? DeviceListsBean)?.deviceId?.let {
                // The row index is captured at tap time and reused when the delete reply arrives.
                reqDelete(it, i)
            }
        }
    }

    // Loads the device list without a loading dialog
    @OptIn(ExperimentalStdlibApi::class)
    private fun reqListData() {
        val back = object : CallBack() {
            override fun onResult(bean: Any?) {
                // Replaces the whole list with the parsed response.
                adapter?.setList(bean as List<DeviceListsBean>)
            }
        }
        lifecycleScope.launch {
            // Posts an empty JSON body. typeOf(...).javaType keeps the List element type, so the
            // parser can build DeviceListsBean items.
            RxHttp.postJson("flying/device/list")
                .addAll(HashMap<String, Any>())
                .toAwait(wrapResponseParser<List<DeviceListsBean>>(typeOf<List<DeviceListsBean>>().javaType))
                .toFlow()
                .onStart { back.onStart() }
                .catch {
                    // Shows the error, then signals failure. No result is emitted, so the list
                    // stays as it was.
                    it.show()
                    back.onFailed()
                }
                .collect { back.onResult(it) }
        }
    }

    // Deletes a device, showing a loading dialog while the request runs
    @OptIn(ExperimentalStdlibApi::class)
    private fun reqDelete(deviceId: String, position: Int) {
        val map = HashMap<String, Any>()
        // Sent as the JSON body {"deviceId": ...}.
        map["deviceId"] = deviceId
        val back = object : CallBack() {
            override fun onResult(bean: Any?) {
                // The String reply is not inspected; success alone removes the row.
                adapter?.removeAt(position)
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/device/delete")
                .addAll(map)
                .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                .toFlow()
                .onStart {
                    showLoading()
                    back.onStart()
                }
                .onCompletion { dismissLoadings() }
                .catch {
                    it.show()
                    back.onFailed()
                }
                .collect { back.onResult(it) }
        }
    }

    /**
     * Binds each DeviceListsBean to item_device_list, showing its name and login time.
     */
    private class DeviceAdapter :
        BaseQuickAdapter<DeviceListsBean, BaseViewHolder>(R.layout.item_device_list) {

        override fun convert(holder: BaseViewHolder, item: DeviceListsBean) {
            holder.setText(R.id.tv_name, item.deviceName)
            holder.setText(R.id.tv_time, item.loginTime)
        }
    }
}
