/*
 * Binds friend search results to rows showing the avatar loaded through Glide, the nickname and a
 * labelled account id.
 */
package com.lanlabex.cc.apps.im.ui.adapters

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.entitys.SearchBean

class SearchFriendAdapter(list: MutableList<SearchBean>) : BaseQuickAdapter<SearchBean,BaseViewHolder>(R.layout.item_search_friend,list) {
    override fun convert(helper: BaseViewHolder, itemData: SearchBean) {
        GlideEngine.loadImage(helper.getView<ImageView>(R.id.img_avatar),itemData.avatar)
        helper.setText(R.id.tv_nickname,itemData.nickname)
        // The account id is appended to a fixed label with no formatting. For example an id of
        // 10086 shows as "圈友ID:10086".
        helper.setText(R.id.tv_accountId,"圈友ID:"+itemData.accountId)

    }
}
