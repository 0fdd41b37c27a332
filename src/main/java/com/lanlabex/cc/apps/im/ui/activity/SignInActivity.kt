/*
 * Shows a sign-in screen with a current-integral label and a seven-column grid of per-day sign
 * data, loaded on open from the record request. Tapping the confirm button posts a sign-in, and a
 * non-null reply triggers the record request again, so the label and grid refresh. Both requests
 * run in the activity's lifecycleScope as flows that show a loading indicator on start and dismiss
 * it on completion, whether they succeed or fail. Errors are reported through show() and then the
 * callback's onFailed.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.ActivitySignInBinding
import com.lanlabex.cc.apps.im.entitys.RecordSingBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class SignInActivity : BaseActivity() {
    private var adapter: SignInAdapter? = null
    private lateinit var binding: ActivitySignInBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, and the transparent status bar lets the layout
        // show through.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        binding = ActivitySignInBinding.inflate(layoutInflater)
        // initView works on the binding's views before they are attached, which is possible
        // because the binding already holds the inflated hierarchy.
        initView()
        setContentView(binding.getRoot())
    }

    fun initView() {
        binding.back.setOnClickListener { v -> this.onBackPressed() }
        binding.tvSignInOk.setOnClickListener { v -> reqrecord() }
        // The adapter is still null here, so the record callback checks for null before setting
        // the list.
        reqsignin()
        adapter = SignInAdapter()
        binding.recyclerView.setAdapter(adapter)
        // Seven spans make each row of the grid hold seven day cells.
        binding.recyclerView.setLayoutManager(GridLayoutManager(this, 7))
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun reqrecord() {
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    // Any non-null reply counts as success and reloads the record, so the new
                    // total and signed days appear.
                    reqsignin()
                }
            }
        }
        lifecycleScope.launch {
            // Sends an empty JSON body, and the reply is parsed as a wrapped String.
            RxHttp.postJson("flying/integral/signin").addAll(HashMap<String, Any>())
                .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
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

    @OptIn(ExperimentalStdlibApi::class)
    private fun reqsignin() {
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                // Casts the parsed reply back to RecordSingBean; a null reply leaves the screen
                // unchanged.
                val bean = bean as RecordSingBean?
                if (bean != null) {
                    binding.tvCurrentNum.setText("当前积分："+bean.integral)
                    if(adapter!=null){
                        adapter!!.setList(bean.signdata)
                    }
                }
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/integral/record").addAll(HashMap<String, Any>())
                .toAwait(wrapResponseParser<RecordSingBean>(typeOf<RecordSingBean>().javaType))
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

    class SignInAdapter : BaseQuickAdapter<RecordSingBean.signdataBean, BaseViewHolder>(R.layout.time_three) {
        protected override fun convert(holder: BaseViewHolder, item: RecordSingBean.signdataBean) {
            val signUpIcon = holder.getView<ImageView>(R.id.sign_up)
            val timeNumber = holder.getView<TextView>(R.id.time_number)
            // Both views are hidden first because recycled holders keep the visibility set for
            // their previous item.
            signUpIcon.setVisibility(View.GONE)
            timeNumber.setVisibility(View.GONE)
            // Signed days show only the icon, while unsigned days show only their day number.
            if (item.sign) {
                signUpIcon.setVisibility(View.VISIBLE)
                timeNumber.setVisibility(View.GONE)
            }else{
                timeNumber.setVisibility(View.VISIBLE)
                signUpIcon.setVisibility(View.GONE)
                timeNumber.setText(item.day.toString())
            }
        }
    }
}
