/*
 * Collects a recipient's name, phone, region and detailed address, then posts them as JSON and
 * closes with RESULT_OK once the server returns a parsed result. The region comes from a city
 * picker popup. Its confirm callback fills the visible region field and stores the province, city
 * and district parts in three fields. The submit handler later copies those fields into the
 * request body. Submission validates the text fields in order and stops at the first failure, so
 * only a form that passes every check reaches the network call.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.CityPickerListener
import com.lxj.xpopupext.popup.CityPickerPopup
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.ActivityAddAddressBinding
import com.lanlabex.cc.apps.im.entitys.AddressListBean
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

class CreateAddressActivity:BaseActivity() {
    private  lateinit var viewBinding: ActivityAddAddressBinding
    /**
     * These region parts are set only by the picker's confirm callback, stay empty strings until a
     * pick is confirmed, and are sent as they are in the request.
     */
    private var provinces=""
    private var citys=""
    private var areas=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityAddAddressBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }
    @OptIn(ExperimentalStdlibApi::class)
    private fun initView() {
        viewBinding.run {
            linAdd.setOnClickListener {
           ShowCity()
            }
            tvSubmit.setOnClickListener {
                val Name = createStockName.text.toString()
                val Number = createStockNumber.text.toString()
                val Room = createStockRoom.text.toString()
                val ArDetail = createStockAreaDetail.text.toString()


                // Each check shows its own toast and returns from the click handler, so only the
                // first problem is reported on each tap.
                if (Name.isEmpty()){
                    ToastUtils.showShort("请填写收货人姓名")
                    return@setOnClickListener
                }
                if (Number.isEmpty()){
                    ToastUtils.showShort("请填写收货人手机号")
                    return@setOnClickListener
                }
                // Only the character count is checked: an 11-character entry passes whatever its
                // characters, while 10 or 12 characters are rejected.
                if (Number.length!=11){
                    ToastUtils.showShort("请填写正确的手机号")
                    return@setOnClickListener
                }
                // This tests the region field's text, not the stored province, city and district
                // values.
                if (Room.isEmpty()){
                    ToastUtils.showShort("请填写地区")
                    return@setOnClickListener
                }
                if (ArDetail.isEmpty()){
                    ToastUtils.showShort("请填写详细地址")
                    return@setOnClickListener
                }


              // The keys are the request body field names, and province, city and district come
              // from the last confirmed picker selection.
              val maps = hashMapOf(
                  "name" to Name,
                  "phone" to Number,
                  "province" to provinces,
                  "city" to citys,
                  "district" to areas,
                  "detail" to ArDetail
              )

                val isShowLoading: Boolean? = true
                // Success is acted on only for a non-null parsed result, which makes the activity
                // return RESULT_OK with an empty Intent and finish.
                val callBack = object : CallBack() {
                    override fun onResult(bean: Any?) {
                        if(bean !=null){
                            setResult(RESULT_OK, Intent())
                            ToastUtils.showShort("添加成功")
                            finishAfterTransition()
                        }
                    }
                }
                // POST the address, showing the loading dialog while the request runs
                lifecycleScope.launch {
                    // The response is parsed into AddressListBean through the wrapper parser and
                    // turned into a flow, so the operators below handle loading, errors and the
                    // result.
                    RxHttp.postJson("flying/address/insert").addAll(maps)
                        .toAwait(wrapResponseParser<AddressListBean>(typeOf<AddressListBean>().javaType))
                        .toFlow()
                        .onStart {
                            if (isShowLoading != false) showLoading()
                            callBack.onStart()
                        }
                        .onCompletion {
                            // onCompletion runs whether the flow succeeds, fails or is cancelled,
                            // so the loading dialog is dismissed in every case.
                            if (isShowLoading != false) dismissLoadings()
                        }
                        .catch {
                            // catch sits after onCompletion, so on failure the dialog is already
                            // dismissed here, collect is skipped and onResult is not called.
                            it.show()
                            callBack.onFailed()
                        }
                        .collect { callBack.onResult(it) }
                }
            }
        }
    }


   /**
    * Opens the region picker, where only onCityConfirm changes state: change events are just
    * logged, and cancelling leaves the previous selection in place.
    */
   private fun ShowCity(){
       val popup = CityPickerPopup(this)
       popup.setCityPickerListener(object:CityPickerListener{
           override fun onCityConfirm(province: String?, city: String?, area: String?, v: View?) {
               LogUtils.e("aaaaaa","province=$province"+"city=$city"+"area=$area")
               viewBinding.createStockRoom.setText(province+city+area)
               // Null parts are stored as empty strings so the request body never carries a null
               // value.
               provinces = province?:""
               citys = city?:""
               areas = area?:""
           }
           override fun onCityChange(province: String?, city: String?, area: String?) {
               LogUtils.e("bbbb","province=$province"+"city=$city"+"area=$area")
           }
           override fun onCancel() {

           }
       })
       XPopup.Builder(this).asCustom(popup).show()
   }


}
