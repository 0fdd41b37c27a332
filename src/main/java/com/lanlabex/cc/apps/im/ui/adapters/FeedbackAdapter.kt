/*
 * Shows each feedback type as a checkbox whose label is the type text and whose icon, taken from
 * picId, is drawn above the label.
 */
package com.lanlabex.cc.apps.im.ui.adapters

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.entitys.FeedbackBean

class FeedbackAdapter(list: MutableList<FeedbackBean>) :
    BaseQuickAdapter<FeedbackBean, BaseViewHolder>(R.layout.item_feedback, list) {
    override fun convert(helper: BaseViewHolder, item: FeedbackBean) {
        val checkBox = helper.getView<CheckBox>(R.id.checkBack)
        checkBox.text = item.feedbackType
        // The arguments are drawable resource ids in left, top, right, bottom order. Zero means no
        // drawable, so only the top slot gets an icon.
        checkBox.setCompoundDrawablesWithIntrinsicBounds(
            0, item.picId, 0, 0
        )
    }
}
