/*
 * Shows a help center: a row of help categories from the server and a list of help articles for
 * the chosen category. On create, the category request starts. When it returns, its first
 * category's key loads the matching articles. Tapping a category reloads the articles. Tapping an
 * article opens a detail screen with its title and content. The ask button opens a one-to-one chat
 * with the "customer" id. The two adapters are the state shared by the request callbacks and the
 * click handlers; requests run in lifecycleScope, so they are cancelled when the activity is
 * destroyed.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.TUICore
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.HelpCenterActivityBinding
import com.lanlabex.cc.apps.im.entitys.HelpListBean
import com.lanlabex.cc.apps.im.entitys.HelpListsBean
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
import kotlin.reflect.typeOf
import kotlin.reflect.jvm.javaType

/**
 * 帮助中心页面
 */
class HelpCenterActivity : BaseActivity() {

    private lateinit var viewBinding: HelpCenterActivityBinding
    private var listType: MutableList<HelpListBean> = mutableListOf()
    /**
     * Stays null until initView creates it, so every callback reaches the adapters through safe
     * calls and skips the update while they are null.
     */
    private var adapterType: HelpTypeAdapter? = null
    private var adapterListType: HelpAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = HelpCenterActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        reqType()
        adapterType = HelpTypeAdapter()
        viewBinding.rcyHelpType.adapter = adapterType
        // A category with a null key falls back to "common_problem", the same fallback used when
        // the first category is loaded automatically.
        adapterType?.setOnItemClickListener { adapter, view, position ->
            var data = adapter.data[position] as HelpListBean
            reqList(key = data.key ?: "common_problem")
        }

        adapterListType = HelpAdapter()
        viewBinding.rcyHelpList.adapter = adapterListType
        adapterListType?.setOnItemClickListener { adapter, view, position ->
            var data = adapter.data[position] as HelpListsBean
            // The extras are keyed "helpTitle" and "helpcontent" (note the lowercase c), so the
            // detail screen has to read these exact keys.
            startActivity(Intent(this, HelpCenterDescActivity::class.java).apply {
                putExtra("helpTitle", data.title)
                putExtra("helpcontent", data.content)
            })
        }

        viewBinding.tvTiwen.setOnClickListener {
            val bundle = Bundle()
            // chatType, chatId and chatName are the bundle keys that TUICore passes to the C2C
            // chat screen, which is opened by name and not by class.
            bundle.putInt("chatType", 1)
            bundle.putString("chatId", "customer")
            bundle.putString("chatName", "官方客服")
            TUICore.startActivity("TUIC2CChatActivity", bundle)
        }
    }

    /**
     * 请求分类
     */
    private fun reqType() {
        val callBack = object : CallBack() {
            override fun onResult(t: Any?) {
                if (t != null) {
                    // The cast to a generic list is unchecked, so it only fails if the value is
                    // not a MutableList at all; an empty list clears the categories and requests
                    // no articles.
                    val result = t as? MutableList<HelpListBean>
                    if (null != result) {
                        adapterType?.setList(result)
                        if (result.isNotEmpty()) {
                            reqList(key = result[0].key ?: "common_problem")
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Posts an empty JSON body. typeOf(...).javaType keeps the full List<HelpListBean>
            // type, so the parser builds HelpListBean elements and not untyped maps.
            RxHttp.postJson("flying/help/types")
                .addAll(HashMap<String, Any>())
                .toAwait(wrapResponseParser<List<HelpListBean>>(typeOf<List<HelpListBean>>().javaType))
                .toFlow()
                .onStart {
                    callBack.onStart()
                }
                .catch {
                    // Unlike the article request, the category request shows no loading dialog; a
                    // failure is reported by show and onFailed only.
                    show(it)
                    callBack.onFailed()
                }
                .collect {
                    callBack.onResult(it)
                }

        }
    }

    /**
     * 请求列表
     */
    private fun reqList(key: String) {
        val map = HashMap<String, Any>()
        // The request body is {"type": key}, where key is the category key from the category list.
        map["type"] = key
        val callBack = object : CallBack() {
            override fun onResult(t: Any?) {
                if (t != null) {
                    val result = t as? MutableList<HelpListsBean>
                    if (null != result) {
                        adapterListType?.setList(result)
                    }
                }
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/help/list")
                .addAll(map)
                .toAwait(wrapResponseParser<List<HelpListsBean>>(typeOf<List<HelpListsBean>>().javaType))
                .toFlow()
                .onStart {
                    showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    dismissLoadings()
                }
                .catch {
                    show(it)
                    callBack.onFailed()
                }
                .collect {
                    callBack.onResult(it)
                }

        }
    }

    /**
     * 帮助中心分类
     */
    private class HelpTypeAdapter :
        BaseQuickAdapter<HelpListBean, BaseViewHolder>(R.layout.item_help_type) {
        override fun convert(holder: BaseViewHolder, item: HelpListBean) {
            val nameView = holder.getView<TextView>(R.id.tv_name)
            holder.setText(R.id.tv_name, item.label)

            // Maps known category keys to icons. For example, "wallet_function" gets ic_qiangbao,
            // while an unknown or null key gets ic_haoyou_wt, the same icon as "common_problem"
            // and "friends_manage".
            var icon = if (item.key == "common_problem") {
                R.mipmap.ic_haoyou_wt
            } else if (item.key == "account_problem") {
                R.mipmap.ic_zhhao_wt
            } else if (item.key == "friends_manage") {
                R.mipmap.ic_haoyou_wt
            } else if (item.key == "chat_function") {
                R.mipmap.ic_liaotian_wt
            } else if (item.key == "group_function") {
                R.mipmap.ic_ql_wt
            } else if (item.key == "packet_function") {
                R.mipmap.ic_hb_wt
            } else if (item.key == "wallet_function") {
                R.mipmap.ic_qiangbao
            } else {
                R.mipmap.ic_haoyou_wt
            }

            // Arguments are start, top, end and bottom, so the icon is drawn above the category
            // label.
            nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, icon, 0, 0)
        }

    }

    /**
     * 帮助中心列表
     */
    private class HelpAdapter :
        BaseQuickAdapter<HelpListsBean, BaseViewHolder>(R.layout.item_help_list) {
        override fun convert(holder: BaseViewHolder, item: HelpListsBean) {
            // Only the title is shown; the content reaches the user only through the detail
            // screen's extras.
            holder.setText(R.id.tv_names, item.title)
        }

    }
}
