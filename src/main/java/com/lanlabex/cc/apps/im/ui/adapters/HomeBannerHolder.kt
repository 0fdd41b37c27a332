/*
 * Holds one banner page view and looks up its ivPic image once, at creation.
 */
package com.lanlabex.cc.apps.im.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanlabex.cc.apps.im.R

class HomeBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var ivPic: ImageView = itemView.findViewById(R.id.ivPic)
}
