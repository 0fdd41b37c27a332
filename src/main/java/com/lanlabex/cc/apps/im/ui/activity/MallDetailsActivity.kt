/*
 * Shows one product passed in under the "ProductBean" extra, lets the user pick a quantity and a
 * delivery address, and hands those on to AddOrderActivity. initView fills the views from that
 * bean, then reqShop posts the product id and loads the returned detail image. The quantity is
 * kept in cartNum, which stays between 1 and the parsed stock. The address comes back from
 * AddressListActivity through addLauncher and is kept in addBean. The tvAdd and tvAd1 taps both
 * bundle the bean, addBean and cartNum for the order screen.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.MallDescActivityBinding
import com.lanlabex.cc.apps.im.entitys.AddressListBean
import com.lanlabex.cc.apps.im.entitys.ProductListBean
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

class MallDetailsActivity : BaseActivity() {
    private lateinit var viewBinding: MallDescActivityBinding
    /**
     * Read lazily on first use, so the intent is already available by the time initView touches
     * it.
     */
    private val mallDescBean: ProductListBean? by lazy { getSerializable("ProductBean") }
    /**
     * Quantity shown in tvNum; it starts at 1 and the decrement listener never takes it below 1.
     */
    private var cartNum = 1
    private var stock: Int? =null
    private var productId: String? =null
    private var addressId: String? =null
    /**
     * Stays null until AddressListActivity returns RESULT_OK, and is passed on as-is, even when
     * null, to AddOrderActivity.
     */
    private var addBean: AddressListBean? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MallDescActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {
        mallDescBean?.let {
            GlideEngine.loadImage(viewBinding.imgShape, it.image)
            viewBinding.titleBar.title = it.name
            viewBinding.tvSppic.text = it.price
            viewBinding.tvSpName.text = it.name
            viewBinding.tvYu.text = "库存 ${it.stock}"
            stock =it.stock?.toInt()
            productId =it.productId
        }
        // Runs even when mallDescBean is null, in which case an empty productId is posted.
        reqShop()
        //减数
        viewBinding.tvAddNum.setOnClickListener {
            // For example, a tap at 1 leaves the quantity at 1, while a tap at 3 shows 2.
            if (cartNum ==1){
                return@setOnClickListener
            }
            --cartNum
            viewBinding.tvNum.text = cartNum.toString()
        }

        //加数
        viewBinding.tvReduceNum.setOnClickListener {
            // The upper bound is the stock parsed in initView; with no stock known, none is added.
            if (cartNum >= (stock ?: 0)){
                ToastUtils.showShort("已超过最大库存")
                return@setOnClickListener
            }
            // For example, with stock 5 a tap at 4 shows 5, and the next tap only shows the toast.
            ++cartNum
            viewBinding.tvNum.text = cartNum.toString()
        }

        //添加地址
        viewBinding.llAdd.setOnClickListener{
            // The chosen address is handled in the addLauncher callback below.
            addLauncher.launch(Intent(this,AddressListActivity::class.java))

        }
        //全部订单
        viewBinding.tvOrder.setOnClickListener {
            val i = Intent(this, MallOrderListsActivity::class.java)
            i.putExtra("ordType",1)
            startActivity(i)
        }

        //兑换
        viewBinding.tvAdd.setOnClickListener {
            val i = Intent(this, AddOrderActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("ProductBean", mallDescBean)
            bundle.putSerializable("addBean", addBean)
            // The quantity goes with the bean and address, so the order screen gets the value
            // shown in tvNum.
            bundle.putInt("cartNum", cartNum)
            i.putExtras(bundle)
            startActivity(i)
        }

        viewBinding.tvAd1.setOnClickListener {
            val i = Intent(this, AddOrderActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("ProductBean", mallDescBean)
            bundle.putSerializable("addBean", addBean)
            bundle.putInt("cartNum", cartNum)
            i.putExtras(bundle)
            startActivity(i)
        }
    }


    /***
     * 商品详情
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun reqShop() {
        val params= mutableMapOf<String,Any>()
        params["productId"] =mallDescBean?.productId?:""
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                bean?.let {
                    // The cast matches the type given to wrapResponseParser, so a successful
                    // response is a ProductListBean.
                    val data = it as ProductListBean
                    GlideEngine.loadImage(viewBinding.imgShapeInfo, data.info)
                }
            }
        }
        // Tying the request to lifecycleScope cancels it when the activity is destroyed, so the
        // callback does not touch views that are gone.
        lifecycleScope.launch {
            RxHttp.postJson("flying/product/detail")
                .addAll(params)
                .toAwait(wrapResponseParser<ProductListBean>(typeOf<ProductListBean>().javaType))
                .toFlow()
                .onStart {
                    showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    dismissLoadings()
                }
                .catch {
                    it.show()
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, which the Activity Result API requires.
     */
    private val addLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            val intent = it.data
            val address: AddressListBean = intent?.getSerializableExtra("addBean") as AddressListBean
            addressId=address.addressId
            addBean=address
            // The province, city and district are joined without separators, and a single space
            // comes before the detail line.
            viewBinding.tvAddress.text = address.province+address.city+address.district+" "+address.detail
            viewBinding.tvUsers.text = address.name+" "+address.phone
        }
    }


}
