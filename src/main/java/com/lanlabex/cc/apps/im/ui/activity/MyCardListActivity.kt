/*
 * Shows the user's saved bank cards in a list and lets them open a card's details or pick one for
 * the calling screen. reqData posts to the card-list endpoint, shows a loading dialog while the
 * request runs, and replaces the rows with the response. Two LiveEventBus events keep the list
 * current: "addBankList" refetches it and "deleteBank" removes a row by index. A footer row opens
 * NewCardActivity.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.MyCardListActivityBinding
import com.lanlabex.cc.apps.im.entitys.CardlistBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.ui.adapters.MyCardAdapter
import java.io.Serializable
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

/**
 * @Description：我的卡片
 */
class MyCardListActivity : BaseActivity() {

    private lateinit var viewBinding: MyCardListActivityBinding

    /**
     * Passed to the adapter's constructor and also indexed directly in picker mode, so it must
     * stay in display order.
     */
    private val listData: MutableList<CardlistBean> = mutableListOf()
    private var mAdapter: MyCardAdapter? = null

    /**
     * Read once, on first access. A missing key defaults to true, so a tap opens the details
     * screen; false turns this screen into a picker that returns the chosen card.
     */
    private val opensCardDetails by lazy {
        getBoolean("isFormSelectBank", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MyCardListActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)

        initView()
    }

    fun initView() {

        // The request starts before mAdapter is created. Rows still land in listData, and the
        // refresh notification is skipped while mAdapter is null.
        reqData()

        LiveEventBus.get("addBankList", String::class.java).observe(this) {
            reqData()
        }
        LiveEventBus.get("deleteBank", String::class.java).observe(this) {
            // The payload is a row index sent as a string. A non-numeric value makes toInt throw.
            mAdapter?.removeAt(it.toInt())
        }
        mAdapter = MyCardAdapter(listData)
        // This footer is the "add card" row. It has its own click listener, separate from the item
        // click handler below.
        val view = LayoutInflater.from(this).inflate(R.layout.add_card_item, null)
        mAdapter?.addFooterView(view)
        viewBinding.rcyCards.layoutManager = LinearLayoutManager(this)
        viewBinding.rcyCards.adapter = mAdapter
        view.setOnClickListener {
            startActivity(NewCardActivity::class.java)
        }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (opensCardDetails) {
                val bankBean = adapter.data[position] as? CardlistBean
                val intent = Intent(this, BankDescActivity::class.java)
                intent.putExtra("bankDesc", bankBean as Serializable?)
                intent.putExtra("position", position.toString())
                startActivity(intent)
            } else {
                // Picker mode: sends paywayId and bankcard back with RESULT_OK, then closes the
                // screen.
                val intent = Intent()
                intent.putExtra("paywayId", listData[position].paywayId)
                intent.putExtra("bankcard", listData[position].bankcard)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun reqData() {
        val isShowLoading = true
        val callBack = object : CallBack() {
            override fun onResult(t: Any?) {
                // A null result leaves the current rows unchanged.
                val t = t as List<CardlistBean>?
                if (t != null) {
                    listData.clear()
                    listData.addAll(t)
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
        lifecycleScope.launch {
            // Sends an empty JSON body, and the response wrapper is unwrapped into the card list.
            RxHttp.postJson("flying/hnapay/cardlist")
                .addAll(HashMap<String, Any>())
                .toAwait(wrapResponseParser<List<CardlistBean>>(typeOf<List<CardlistBean>>().javaType))
                .toFlow()
                .onStart {
                    // loading dialog is shown for the whole request
                    if (isShowLoading) {
                        showLoading()
                    }
                    callBack.onStart()
                }
                .onCompletion {
                    // onCompletion runs on both success and error, so the dialog is dismissed
                    // before catch reports a failure.
                    if (isShowLoading) {
                        dismissLoadings()
                    }
                }
                .catch {
                    it.show()
                    callBack.onFailed()
                }
                .collect {
                    callBack.onResult(it)
                }
        }
    }
}
