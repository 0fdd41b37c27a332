/*
 * Shows a screen that fetches the supported-bank list from the server and renders it as a
 * three-column table. The flow is fixed: onCreate binds the layout, initView sets up the table's
 * look, and then reqData starts the request. When the request succeeds, its result goes through a
 * callback that maps each bank item into a table row.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.bin.david.form.annotation.SmartColumn
import com.bin.david.form.annotation.SmartTable
import com.bin.david.form.data.style.FontStyle
import com.bin.david.form.data.style.LineStyle
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.SupportBankActivityBinding
import com.lanlabex.cc.apps.im.entitys.RespSupportedBanksItem
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class SupportedBanksActivity : BaseActivity() {
    private lateinit var viewBinding:SupportBankActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SupportBankActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }


    private fun initView() {
        val config = viewBinding.table.config

        viewBinding.table.setZoom(false,0.7f,0.4f)
        config.isShowTableTitle = false
        // The dip value is converted to pixels and then truncated, so 8dp at density 1.5 gives 12
        // pixels.
        config.verticalPadding = getDip(8f).toInt()
        config.isShowXSequence = false
        config.isShowYSequence = false
        config.contentGridStyle = LineStyle((viewBinding.table.parent as LinearLayout).width / 4f, Color.parseColor("#FF9E9E9E"))
        config.setContentStyle(FontStyle(getDip(10f).toInt(), Color.BLACK))

        reqData()
    }

    private fun reqData() {
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?){
                // A null result returns early and leaves the table unfilled.
                if (bean == null) return
                val data = bean as List<RespSupportedBanksItem>
                // A missing name or limit becomes an empty string, so every row keeps all three
                // cells.
                viewBinding.table.setData(data.map { item-> BankTable(item.bankName ?: "", item.singleLimit ?: "", item.dayLimit ?: "") })
            }
        }
        lifecycleScope.launch {
            // Posts an empty JSON body; the expected response is a wrapped list of bank items.
            RxHttp.postJson("flying/hnapay/supportcard")
                .addAll(HashMap<String, Any>())
                .toAwait(wrapResponseParser<List<RespSupportedBanksItem>>(typeOf<List<RespSupportedBanksItem>>().javaType))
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

    /**
     * Uses the system display metrics rather than the activity's own; for example, 10dp at density
     * 3.0 returns 30f.
     */
    fun getDip(dipValue: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, Resources.getSystem().displayMetrics)
    }

    /**
     * The table builds its columns from these annotated fields, in the order of their ids 0 to 2.
     */
    @SmartTable
    data class BankTable(
        @field:SmartColumn(id = 0, name = "银行名称")
        val name: String,
        @field:SmartColumn(id = 1, name = "单笔限额")
        val limitOnce: String,
        @field:SmartColumn(id = 2, name = "单日限额")
        val limitDaily: String,
    ) {
    }
}
