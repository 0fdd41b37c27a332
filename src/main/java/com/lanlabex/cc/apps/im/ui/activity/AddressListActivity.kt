/*
 * Shows a pull-to-refresh list of addresses loaded from the server. It lets the user add an
 * address through CreateAddressActivity and returns a tapped address to the caller. onCreate binds
 * the layout and then runs initView, which starts a refresh and wires up the refresh listener, the
 * add button and row taps. Both a refresh and an OK result from the add screen call reqData.
 * reqData posts an empty JSON body and parses the response as a list. A successful result goes
 * into a local CallBack, which refills the addressList shared with the adapter.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.AddressListActivityBinding
import com.lanlabex.cc.apps.im.entitys.AddressListBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class AddressListActivity : BaseActivity() {
    private lateinit var viewBinding: AddressListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AddressListActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()

    }
    /**
     * 接收上一个页面是否有结果
     * */
    private val addLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only a RESULT_OK return reloads the list. A cancelled add screen leaves the
                // current rows untouched.
                reqData()
            }
        }

    private fun initView() {
        viewBinding.refreshLayout.autoRefresh()
        viewBinding.refreshLayout.setOnRefreshListener {
            reqData()
        }
        viewBinding.tvAdd.setOnClickListener {
            addLauncher.launch(Intent(this, CreateAddressActivity::class.java))
        }
        // The adapter holds addressList itself, so reqData refills that same list in place and calls
        // notifyDataSetChanged. Assigning a new list to addressList would leave the adapter showing
        // the old rows.
        adapter = AddressedAdapter(addressList)
        viewBinding.rcyAddress.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            val bundle = Bundle()
            // Position indexes addressList, the adapter's own data, so the tapped row is the one
            // returned to the caller under "addBean".
            bundle.putSerializable("addBean",addressList.get(position))
            intent.putExtras(bundle)
            // The result is set before finishing, so the caller receives "addBean" when this
            // screen closes.
            setResult(RESULT_OK, intent)
            finishAfterTransition()
        }
    }
    /**
     * Assigned in initView. reqData's callback calls notifyDataSetChanged on it, so initView must
     * run before any reqData.
     */
    private lateinit var adapter: AddressedAdapter
    /**
     * The opt-in covers typeOf(...).javaType below, which keeps the List element type for the
     * response parser.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun reqData() {
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                // A null result leaves the previous rows in place, but the refresh animation is
                // still stopped.
                val bean = bean as List<AddressListBean>?
                viewBinding.refreshLayout.finishRefresh()
                if (bean != null) {
                    addressList.clear()
                    addressList.addAll(bean)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // Because this is false, the showLoading and dismissLoadings branches below are skipped.
        // The refresh header is the only progress shown.
        val isShowLoading: Boolean? = false
        lifecycleScope.launch {
            RxHttp.postJson("flying/address/list")
                .addAll(HashMap<String, Any?>())
                .toAwait(wrapResponseParser<List<AddressListBean>>(typeOf<List<AddressListBean>>().javaType))
                .toFlow()
                .onStart {
                    if (isShowLoading != false)
                        showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    if (isShowLoading != false)
                        dismissLoadings()
                }
                .catch {
                    show(it)
                    viewBinding.refreshLayout.finishRefresh()
                    callBack.onFailed()
                }
                .collect {
                    callBack.onResult(it)
                }
        }
        
    }

    private val addressList: ArrayList<AddressListBean> = arrayListOf()
    /**
     * The adapter is backed by the list passed in, so changes to addressList appear after a
     * notify. The address line joins province, city, district and detail with no separator between
     * them.
     */
    private class AddressedAdapter(data: ArrayList<AddressListBean>) : BaseQuickAdapter<AddressListBean, BaseViewHolder>(R.layout.item_save_adress, data) {
        override fun convert(holder: BaseViewHolder, item: AddressListBean) {
            holder.setText(R.id.tv_ctiy, item.province + item.city + item.district + item.detail)
            holder.setText(R.id.tv_name, item.name)
            holder.setText(R.id.tv_phone, item.phone)
        }
    }
}
