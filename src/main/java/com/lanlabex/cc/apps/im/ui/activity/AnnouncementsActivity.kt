/*
 * Shows the messages of one C2C chat as a list of notices, with the newest at the bottom. The
 * chat's user ID picks the bean type and adapter, and each message's text is parsed from JSON into
 * an AppaideBean or a PayaideBean. reqHistory pages back through the IM SDK 30 messages at a time,
 * keeping the oldest message loaded so far in lastMsg as its cursor. Each pull-to-refresh loads
 * the next older page, and leaving the screen marks the chat as read.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.AnnountActivityBinding
import com.lanlabex.cc.apps.im.entitys.AppaideBean
import com.lanlabex.cc.apps.im.entitys.Items
import com.lanlabex.cc.apps.im.entitys.PayaideBean
import java.util.Collections

class AnnouncementsActivity : BaseActivity() {

    private lateinit var viewBinding: AnnountActivityBinding
    /**
     * Read once, on first use, and it decides the adapter and the bean type. Only "appaide" and
     * "payaide" get an adapter and parsed items.
     */
    private val userId: String by lazy {
        getString("userId")
    }

    private val pageTitle: String by lazy {
        getString("title")
    }
    private var appaideAdapter: AppaideAdapter? = null
    private var payaideAdapter: PayaideAdapter? = null

    /**
     * These lists only grow. Each page is inserted at the front, and the whole list is then handed
     * to the adapter again.
     */
    private val appaideList = mutableListOf<AppaideBean>()
    private val payaideList = mutableListOf<PayaideBean>()

    /**
     * This is the paging cursor. Null asks for the newest messages; after a page loads, it holds
     * the oldest message seen.
     */
    private var lastMsg: V2TIMMessage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AnnountActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()



    }



    private fun initView() {

        viewBinding.titleBar.setTitle(pageTitle)

        reqHistory()

        if (userId.equals("appaide")){
            appaideAdapter= AppaideAdapter()
            viewBinding.rcvannount.adapter = appaideAdapter
        }else if (userId.equals("payaide")){
            payaideAdapter = PayaideAdapter()
            viewBinding.rcvannount.adapter= payaideAdapter
        }
        // A refresh fetches the page older than lastMsg instead of reloading the newest messages.
        viewBinding.refreshLayout.setOnRefreshListener{
            reqHistory()
        }
    }

    private fun reqHistory() {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, 30, lastMsg, object : V2TIMValueCallback<List<V2TIMMessage>>{
            override fun onSuccess(v2TIMMessages: List<V2TIMMessage>) {
                viewBinding.refreshLayout.finishLoadMore()
                viewBinding.refreshLayout.finishRefresh()
                if (v2TIMMessages.isNotEmpty()){
                    // The SDK returns a page newest first, so the last element is the oldest and
                    // becomes the next cursor. On an empty page the cursor stays where it was.
                    lastMsg=v2TIMMessages[v2TIMMessages.size-1]
                }
                // Example: the list shows [C, D] and a page arrives as [B, A]. It is reversed to
                // [A, B] and inserted at 0 and 1, giving [A, B, C, D].
                Collections.reverse(v2TIMMessages)
                // Each page is older than what is shown, so it goes on top, in its own order.
                v2TIMMessages.forEachIndexed { i, it ->
                    val json =it.textElem.text
                    LogUtils.i("onSuccess: $json")
                    if (userId.equals("appaide")){
                        val appaide = GsonUtils.fromJson(json,AppaideBean::class.java)
                        appaideList.add(i, appaide)
                    }else if (userId.equals("payaide")){
                        val payaide = GsonUtils.fromJson(json,PayaideBean::class.java)
                        payaideList.add(i, payaide)
                    }
                }

                if (userId.equals("appaide")){
                    appaideAdapter?.setList(appaideList)

                }else if (userId.equals("payaide")){
                    payaideAdapter?.setList(payaideList)
                }



            }

            override fun onError(code: Int, desc: String) {
                // Passing false marks the refresh as failed. lastMsg is not changed, so the next
                // refresh asks for the same page again.
                viewBinding.refreshLayout.finishRefresh(false)
                ToastUtils.showShort(desc)
            }

        })

        // This runs right away, before the async callback, on every call. The cast needs the list
        // to already have a LinearLayoutManager. stackFromEnd fills the list from the bottom, so
        // the newest notice sits at the bottom, as in a chat.
        val manager = viewBinding.rcvannount.layoutManager as LinearLayoutManager
        manager.stackFromEnd=true
        viewBinding.rcvannount.layoutManager=manager
    }

    private class AppaideAdapter : BaseQuickAdapter<AppaideBean,BaseViewHolder>(R.layout.item_appaide){
        override fun convert(holder: BaseViewHolder, item: AppaideBean) {
            holder.setText(R.id.tv_title,item.title)
            holder.setText(R.id.tv_time,item.time)
            holder.setText(R.id.tv_content, item.content)
        }

    }


     internal class PayaideAdapter : BaseQuickAdapter<PayaideBean,BaseViewHolder>(R.layout.item_payaide){
         override fun convert(holder: BaseViewHolder, item: PayaideBean) {
             holder.setText(R.id.tv_title,item.title)
             holder.setText(R.id.tv_time,item.time)
             // Each bound row gets a fresh child adapter for its nested list. It shows the item's
             // label and value pairs, and each label is followed by a colon.
             val childRecyclerView = holder.getView<RecyclerView>(R.id.rcy_subview)
             val childAdapter = object : BaseQuickAdapter<Items,BaseViewHolder>(R.layout.item_pay_subview){
                 override fun convert(holder: BaseViewHolder, item: Items) {
                     holder.setText(R.id.tv_label,"${item.label}："   )
                     holder.setText(R.id.tv_value,item.value)
                 }
             }
             childRecyclerView.adapter=childAdapter
             childAdapter.setList(item.items)


         }
     }

    override fun onDestroy() {
        super.onDestroy()
        // Marks this user's whole chat as read. The null means no result callback is given.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId,null)
     }
}
