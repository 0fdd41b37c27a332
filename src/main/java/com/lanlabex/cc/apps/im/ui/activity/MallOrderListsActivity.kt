/*
 * Shows the user's shop orders as a paged, pull-to-refresh list filtered by one of four status
 * tabs. A tab click, or the `ordType` extra on first load, sets `status` and starts a refresh. A
 * refresh sets `page` back to 1 and load-more increases it, and both then call `reqData`.
 * `reqData` posts the page, size and optional status and passes each parsed `OrderList` to a
 * callback that updates `listData` and `adapter`. `page`, `status` and `listData` are shared by
 * the tab handlers, the refresh listeners and the request callbacks.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.MallOrderActivityBinding
import com.lanlabex.cc.apps.im.entitys.OrderList
import com.lanlabex.cc.apps.im.entitys.OrderListBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class MallOrderListsActivity : BaseActivity() {
    private lateinit var viewBinding: MallOrderActivityBinding

    /**
     * Index of the tab to select first; it also picks the starting `status`, using the same
     * mapping as a tab click.
     */
    private val ordType by lazy { getInt("ordType") }
    /**
     * Tab titles in display order; the list size sets the tab count, and a tab's index is what the
     * click handler maps to a status.
     */
    private val mTitleDataList = arrayListOf(
        "待付款",
        "待发货",
        "待收货",
        "待评价"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = MallOrderActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setTitleBar(viewBinding.titleBar)

        initView()
    }

    /**
     * Keeps the indicator's selected position in step with each tab click.
     */
    private val mFragmentContainerHelper = FragmentContainerHelper()

    private fun initView() {

        val navigator = CommonNavigator(this)
        // With adjust mode on, the tabs share the bar width rather than scrolling.
        navigator.scrollPivotX = 0.65f
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.GRAY
                colorTransitionPagerTitleView.selectedColor = Color.BLACK
                colorTransitionPagerTitleView.text = mTitleDataList[index]
                colorTransitionPagerTitleView.setOnClickListener {
                    // Moves the indicator to the clicked tab before the list reloads.
                    mFragmentContainerHelper.handlePageSelected(index)
                    // Maps the tab index to a server status: 0 sends no filter, 1 sends "await",
                    // and 2 or 3 both send "received".
                    status = when (index) {
                        0 -> ""
                        1 -> "await"
                        else -> "received"
                    }
                    viewBinding.refreshLayout.autoRefresh()
                    viewBinding.refreshLayout.postDelayed({}, 500)
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return linePagerIndicator
            }
        }
        viewBinding.magicIndicator.navigator = navigator
        // Selects the incoming tab on the indicator, so the highlighted tab matches the filter
        // chosen below.
        viewBinding.magicIndicator.onPageSelected(ordType)
        mFragmentContainerHelper.attachMagicIndicator(viewBinding.magicIndicator)
        // 首次加载按传入的标签筛选，与点击标签时相同
        status = when (ordType) {
            0 -> ""
            1 -> "await"
            else -> "received"
        }

        viewBinding.refreshLayout.autoRefresh()
        // Load-more asks for the next page, for example page 1 to 2; if the request fails, the
        // catch block moves it back.
        viewBinding.refreshLayout.setOnLoadMoreListener {
            page++
            reqData()
        }
        // A refresh always restarts at page 1, so the result callback clears the old rows before
        // adding new ones.
        viewBinding.refreshLayout.setOnRefreshListener {
            page = 1
            reqData()
        }

        // The adapter is built over `listData`, the same list the result callback fills.
        adapter = OrderAdapter(listData)
        viewBinding.rycOrders.adapter = adapter
    }

    /**
     * Current 1-based page, sent with a fixed page size of 20.
     */
    private var page = 1
    /**
     * Status filter for requests; an empty value means no status is sent.
     */
    private var status = ""
    /**
     * Holds every row loaded so far across pages.
     */
    private val listData = ArrayList<OrderListBean>()
    private lateinit var adapter: OrderAdapter

    private fun reqData() {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = 20
        // Only a non-empty status is added, so the first tab asks for orders of any status.
        if (status.isNotEmpty()) {
            map["status"] = status
        }

        val isShowLoading: Boolean? = false
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                viewBinding.refreshLayout.finishRefresh()
                viewBinding.refreshLayout.finishLoadMore()
                bean?.let {
                    // Rows are replaced only on page 1 and appended on later pages, and a null
                    // result leaves the list as it is.
                    if (page == 1) {
                        listData.clear()
                    }
                    (it as? OrderList)?.content?.let {
                        listData.addAll(it)
                        adapter.setList(listData)
                    }
                }
            }
        }

        // Runs the request in the activity's lifecycle scope, which cancels it when the activity
        // is destroyed.
        lifecycleScope.launch {
            RxHttp.postJson("flying/product/shorder")
                .addAll(map)
                .toAwait(wrapResponseParser<OrderList>(OrderList::class.java))
                .toFlow()
                .onStart {
                    // The loading dialog is shown only when `isShowLoading` is not `false`.
                    if (isShowLoading != false) {
                        showLoading()
                    }
                    callBack.onStart()
                }
                .onCompletion {
                    if (isShowLoading != false) {
                        dismissLoadings()
                    }
                }
                .catch {
                    // On a failed request, shows the error and stops both refresh and load-more
                    // spinners so the layout can be used again.
                    it.show()
                    viewBinding.refreshLayout.finishRefresh()
                    viewBinding.refreshLayout.finishLoadMore()
                    // Rolls back the increment from load-more, so a failed page 3 request leaves
                    // `page` at 2 and the next load-more asks for page 3 again.
                    if (page > 1) page--
                    callBack.onFailed()
                }
                .collect {
                    // Each parsed `OrderList` goes through the same callback path used for
                    // results.
                    callBack.onResult(it)
                }
        }
    }

    /**
     * Binds one order row, showing its bill id, status label, amount, item count and the product's
     * image, name and info.
     */
    private class OrderAdapter(data: MutableList<OrderListBean>) :
        BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_order_new_list, data) {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: OrderListBean) {
            holder.setText(R.id.tv_order_time, "商品编号：${item.billId}")
            // Any status other than "await" gets the same label as "received".
            holder.setText(
                R.id.tv_order_status, if (item.status == "await") {
                    "待发货"
                } else if (item.status == "received") {
                    "待收货"
                } else {
                    "待收货"
                }
            )
            holder.setText(R.id.tv_order_price, "¥${item.amount}")
            holder.setText(R.id.tv_order_num, "共${item.number}件商品，总金额")

            val imageView = holder.getView<ImageView>(R.id.img_image)
            val productListBean = item.product
            // `product` may be null; each use reads it through a safe call.
            GlideEngine.loadImage(imageView, productListBean?.image)
            holder.setText(R.id.tv_name, productListBean?.name)
            holder.setText(R.id.tv_info, productListBean?.info)
        }

    }
}
