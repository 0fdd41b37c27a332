/*
 * Binds each product to a home grid cell, loading its image through Glide and showing its name and
 * price.
 */
package com.lanlabex.cc.apps.im.ui.adapters

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.entitys.ProductListBean

class HomeGoodsAdapter(list: MutableList<ProductListBean>) :
    BaseQuickAdapter<ProductListBean, BaseViewHolder>(R.layout.item_home_goods, list) {
    override fun convert(helper: BaseViewHolder, itemData: ProductListBean) {
        GlideEngine.loadImage(helper.getView<ImageView>(R.id.img_image), itemData.image)
        helper.setText(R.id.tv_name,itemData.name)
        // The price is joined to the currency sign as it comes, with no rounding or formatting.
        // For example "12.5" shows as "¥12.5".
        helper.setText(R.id.tv_price,"¥"+itemData.price)
    }
}
