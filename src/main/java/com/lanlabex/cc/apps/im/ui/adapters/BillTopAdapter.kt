/*
 * Binds bill breakdown entries to rows, each showing the entry's name and scale next to a colour
 * bar. The bar's colour comes from the row's position, not from the entry's data.
 */
package com.lanlabex.cc.apps.im.ui.adapters

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RView
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.entitys.BillDescBeans

class BillTopAdapter(list: MutableList<BillDescBeans.billDetails>) :
    BaseQuickAdapter<BillDescBeans.billDetails, BaseViewHolder>(R.layout.item_bill_desc_mi, list) {
    override fun convert(helper: BaseViewHolder, item: BillDescBeans.billDetails) {
        val rView: RView = helper.getView(R.id.bi_view)
        // Positions 0, 1 and 2 each get their own colour, and every later position shares the
        // fourth. A list of six entries therefore shows three distinct colours and then the fourth
        // colour three times.
        val color = if (helper.layoutPosition == 0) {
            "#3E83FB"
        } else if (helper.layoutPosition == 1) {
            "#FE5558"
        } else if (helper.layoutPosition == 2) {
            "#6B56CC"
        } else {
            "#F4B845"
        }
        rView.setBackgroundColor(Color.parseColor(color));
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_scale, item.scale)
    }
}
