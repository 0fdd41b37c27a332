/*
 * Fills a grid of feedback image entries, where each non-empty string is loaded through Glide into
 * the row's image view.
 */
package com.lanlabex.cc.apps.im.ui.adapters

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.lanlabex.cc.apps.im.R

class FeedbackImgAdapter(list: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_img, list) {
    override fun convert(helper: BaseViewHolder, item: String) {

        // An empty string is never passed to Glide. Such an entry shows the add icon.
        if (item.length > 0) {
            GlideEngine.loadImage(
                helper.getView<ImageView>(R.id.img_add),
                item
            )
        } else {
            // Setting the icon explicitly also resets a recycled view that last showed a loaded
            // photo. Without it, an empty entry could keep the old picture.
            helper.setImageResource(R.id.img_add, R.drawable.ic_add_image)
        }

    }
}
