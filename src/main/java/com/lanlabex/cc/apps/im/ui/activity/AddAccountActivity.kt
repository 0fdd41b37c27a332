/*
 * Lets the user search accounts by a typed keyword and open a profile screen for a chosen result.
 * The search key on the edit field hides the keyboard and calls requestSearch, which posts the
 * keyword as JSON and shows a loading indicator while the request runs. The adapter is built on
 * the same listData list that the search refills, so changing that list and notifying redraws the
 * results. Item clicks read listData by position and pass that SearchBean to StrangerActivity
 * under the key "addaccount".
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.AddAccountActivityBinding
import com.lanlabex.cc.apps.im.entitys.SearchBean
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.ui.adapters.SearchFriendAdapter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class AddAccountActivity : BaseActivity() {

    /**
     * Set in onCreate before initView runs, which reads it.
     */
    private lateinit var viewBinding: AddAccountActivityBinding

    var adapter: SearchFriendAdapter? = null
    val listData: MutableList<SearchBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = AddAccountActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setTitleBar(viewBinding.titleBar)
        initView()
    }


    private fun initView() {
        viewBinding.editSearchFriend.setOnEditorActionListener { p0, p1, p2 ->
            if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                val key = viewBinding.editSearchFriend.text.toString()
                if (key.isNotEmpty()) {
                    KeyboardUtils.hideSoftInput(viewBinding.editSearchFriend)
                    requestSearch(key)
                }
            }

            // Returning true consumes every editor action, not only search; an empty keyword sends
            // no request.
            return@setOnEditorActionListener true
        }

        //结果列表
        adapter = SearchFriendAdapter(listData)
        viewBinding.rcyFriend.adapter = adapter

        // Position indexes listData directly, which matches the rows because the adapter displays
        // that same list.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, StrangerActivity::class.java)
            var bundle = Bundle().apply {
                putSerializable("addaccount", listData[position])
            }
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }


    private fun requestSearch(key: String) {
        // lifecycleScope cancels the request if the activity is destroyed first.
        lifecycleScope.launch {
            RxHttp.postJson("flying/account/search")
                .add("field", key)
                .toAwaitResponse<List<SearchBean>>()
                .toFlow()
                .onStart { showLoading() }
                .onCompletion { dismissLoadings() }
                .catch { it.show() }
                .collect { data ->
                    listData.clear()
                    listData.addAll(data)
                    adapter?.notifyDataSetChanged()
                }
        }


    }
}
