/*
 * Shows an order confirmation for one product and places the purchase. The product, starting
 * quantity and optional address come from the launching extras and fill the views, and the plus
 * and minus buttons change the quantity and recompute the total as quantity times unit price.
 * Tapping the address row opens a picker whose result replaces the address. Submitting needs an
 * address, then asks for a pay password and posts the order from lifecycleScope, closing the
 * screen once a non-null order comes back.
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
import com.lanlabex.cc.apps.im.databinding.AddOrderActivityBinding
import com.lanlabex.cc.apps.im.entitys.AddressListBean
import com.lanlabex.cc.apps.im.entitys.OrderListBean
import com.lanlabex.cc.apps.im.entitys.ProductListBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.utils.AppsUtils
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

class AddOrderActivity : BaseActivity() {
    private lateinit var viewBinding: AddOrderActivityBinding

    /**
     * Resolved on first use in initView; when the extra is absent this is null, so the product
     * views stay blank and productId stays null.
     */
    private val mallDescBean by lazy { getSerializable("ProductBean") as ProductListBean? }
    /**
     * When null, the plus button compares against 0, so the quantity can never rise.
     */
    private var stock: Int? = null
    var productId: String? = null
    var addressId: String? = null
    /**
     * The minus button never lowers this below 1, but the value read from the extras is taken as
     * given.
     */
    var cartNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AddOrderActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }


    @OptIn(ExperimentalStdlibApi::class)
    private fun initView() {
        // The quantity and address chosen on the details page, if any.
        cartNum = getInt("cartNum", 1)
        viewBinding.tvNum.text = cartNum.toString()
        (getSerializable("addBean") as AddressListBean?)?.let {
            addressId = it.addressId
            viewBinding.tvUsers.text = it.province + it.city + it.district + " " + it.detail
            viewBinding.tvName.text = it.name + "  " + it.phone
        }
        mallDescBean?.apply {
            GlideEngine.loadImage(viewBinding.imgShape, image)
            viewBinding.tvPrice.text = "￥" + price
            viewBinding.tvShapePic.text = "￥" + price
            viewBinding.tvShapeName.text = name
            this@AddOrderActivity.stock = stock?.toInt()
            this@AddOrderActivity.productId = productId
            // For example, price "2.5" with cartNum 3 gives 3f * 2.5f, shown as ￥7.5.
            viewBinding.tvShapePics.text = "￥" + cartNum.toFloat() * (mallDescBean?.price?.toFloat()!!)
        }
        viewBinding.imgJian.setOnClickListener {
            // Keeps the quantity from going below 1.
            if (cartNum == 1) {
                return@setOnClickListener
            }
            cartNum--
            viewBinding.tvNum.text = cartNum.toString()
            viewBinding.tvShapePics.text = "￥" + cartNum.toFloat() * (mallDescBean?.price?.toFloat()!!)
        }
        viewBinding.imgAdd.setOnClickListener {
            // With stock 5, a tap at quantity 5 is refused with a toast, so the quantity stays
            // within stock.
            if (cartNum >= (stock ?: 0)) {
                ToastUtils.showShort("已超过最大库存")
                return@setOnClickListener
            }
            cartNum++
            viewBinding.tvNum.text = cartNum.toString()
            viewBinding.tvShapePics.text = "￥" + cartNum.toFloat() * (mallDescBean?.price?.toFloat()!!)
        }
        viewBinding.llAdd.setOnClickListener {
            // The picked address comes back through addLauncher.
            addLauncher.launch(Intent(this, AddressListActivity::class.java))
        }
        viewBinding.tvAdd.setOnClickListener {
            // Without an address no password is asked and nothing is sent.
            if (addressId.isNullOrEmpty()) {
                ToastUtils.showShort("请选择收货地址")

            } else {
                // The lambda runs with the entered pay password as its argument.
                AppsUtils.dialogPassword(this) {
                    val map = hashMapOf<String, Any>().apply {
                        // A null product or address id is sent as an empty string.
                        put("productId", productId ?: "")
                        put("addressId", addressId ?: "")
                        put("number", cartNum)
                        put("payPassword", it)
                    }
                    val callBack = object : CallBack() {
                        // A null result leaves the screen open with no message.
                        override fun onResult(bean: Any?) {
                            val bean = bean as OrderListBean?
                            if (bean != null) {
                                ToastUtils.showShort("购买成功")
                                finish()
                            }
                        }
                    }
                    lifecycleScope.launch {
                        // toAwait parses the response into an OrderListBean using the reified
                        // type, and toFlow turns that single await into a one-item flow, so the
                        // request only runs once collect starts.
                        RxHttp.postJson("flying/product/purchase")
                            .addAll(map)
                            .toAwait(wrapResponseParser<OrderListBean>(typeOf<OrderListBean>().javaType))
                            .toFlow()
                            .onStart {
                                showLoading()
                                callBack.onStart()
                            }
                            .onCompletion {
                                // onCompletion runs after both success and failure, so the loading
                                // view is always dismissed.
                                dismissLoadings()
                            }
                            .catch { error ->
                                error.show()
                                // When the request throws, the error is shown here and collect
                                // never receives a result.
                                callBack.onFailed()
                            }
                            .collect { result ->
                                callBack.onResult(result)
                            }
                    }
                }

            }

        }
    }


    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, which the result API requires.
     */
    private val addLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it?.resultCode == Activity.RESULT_OK) {
                if (it.data != null) {
                    // Expects the picker to return the address under the "addBean" extra, the same
                    // key used for the starting address.
                    val addBean = it.data?.getSerializableExtra("addBean") as AddressListBean
                    addressId = addBean.addressId
                    viewBinding.tvUsers.text =
                        addBean.province + addBean.city + addBean.district + " " + addBean.detail
                    viewBinding.tvName.text = addBean.name + "  " + addBean.phone
                }
            }
        }

}
