/*
 * Builds pages for a youth Banner from a list of strings. Each page inflates item_home_banner and
 * is wrapped in a HomeBannerHolder.
 */
package com.lanlabex.cc.apps.im.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlabex.cc.apps.im.R
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(mbanners: List<String>) :
    BannerAdapter<String, HomeBannerHolder>(mbanners) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): HomeBannerHolder {
        // The !! throws if the banner passes a null parent. The view is inflated with attachToRoot
        // false because the RecyclerView attaches it itself.
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_home_banner, parent, false)
        return HomeBannerHolder(view)
    }

    override fun onBindView(holder: HomeBannerHolder, data: String, position: Int, size: Int) {
    }
}
