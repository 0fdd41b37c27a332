package com.lanlabex.cc.apps.im.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseFragment
import com.lanlabex.cc.apps.im.databinding.HomeFragmentBinding
import com.lanlabex.cc.apps.im.entitys.ContentList
import com.lanlabex.cc.apps.im.entitys.ProductListBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.ui.activity.GuiZeActivity
import com.lanlabex.cc.apps.im.ui.activity.MainActivity
import com.lanlabex.cc.apps.im.ui.activity.MallDetailsActivity
import com.lanlabex.cc.apps.im.ui.adapters.HomeBannerAdapter
import com.lanlabex.cc.apps.im.ui.adapters.HomeGoodsAdapter
import com.youth.banner.Banner
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class HomeFragment : BaseFragment<MainActivity>() {
    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    private var binding: HomeFragmentBinding? = null

    private var banner: Banner<String, HomeBannerAdapter>? = null
    private var bannerAdapter: HomeBannerAdapter? = null
    private val bannerList = ArrayList<String>()
    private var mAdapter: HomeGoodsAdapter? = null
    private val listData = mutableListOf<ProductListBean>()
    private var page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = HomeFragmentBinding.inflate(inflater)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        banner?.start()
    }

    override fun onStop() {
        super.onStop()
        banner?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImmersionBar.with(this).titleBar(binding?.rlayoutTitile).statusBarDarkFont(true, 0.2f).init()

        val headerView = LayoutInflater.from(context).inflate(R.layout.home_header, null)

        reqData()

        mAdapter = HomeGoodsAdapter(listData)
        mAdapter!!.addHeaderView(headerView)

        headerView.findViewById<TextView>(R.id.tv_guize).setOnClickListener { startActivity(GuiZeActivity::class.java) }


        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(requireContext(), MallDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("ProductBean", listData[position])
            intent.putExtras(bundle)
            startActivity(intent)
        }

        binding?.apply {
            rycGoods.layoutManager = GridLayoutManager(context, 2)
            rycGoods.adapter = mAdapter


            refreshLayout.autoRefresh()
            refreshLayout.setOnLoadMoreListener {
                page++
                reqData()
            }

            refreshLayout.setOnRefreshListener{
                page = 1
                reqData()
            }


        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun reqData() {
        val map = hashMapOf<String, Any>()


        map["page"] = page
        map["size"] = 20

        val isShowLoading: Boolean? = false
        val callBack = object : CallBack() {
                override fun onResult(bean: Any?) {
                    binding?.refreshLayout?.finishLoadMore()

                    bean?.let {

                        if (page == 1) {
                            binding?.refreshLayout?.finishRefresh()
                            listData.clear()
                        }

                        val mData = it as? ContentList
                        mData?.content?.let {
                            listData.addAll(it)
                            mAdapter?.setList(listData)
                        }
                    }

                }
            }

        // POST the product page; loading dialog only when isShowLoading isn't false
        lifecycleScope.launch {
            RxHttp.postJson("flying/product/list")
                .addAll(map)
                .toAwait<ContentList>(wrapResponseParser(typeOf<ContentList>().javaType))
                .toFlow()
                .onStart {
                    if (isShowLoading != false) showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    if (isShowLoading != false) dismissLoadings()
                }
                .catch {
                    show(it)
                    binding?.refreshLayout?.finishRefresh()
                    binding?.refreshLayout?.finishLoadMore()
                    if (page > 1) page--
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }

}
