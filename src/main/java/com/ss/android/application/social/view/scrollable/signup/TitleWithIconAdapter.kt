/*
 * Binds a DownloadItem to the title-with-icon row. The title text, its size and the icon come from
 * the item and the region. The item's top and bottom margins are applied to the whole row, while
 * its left and right margins are kept.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.ss.android.application.social.view.scrollable.item.DownloadItem
import com.ss.android.uilib.helotextview.HeloTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class TitleWithIconAdapter : ItemViewBinder<DownloadItem, TitleWithIconViewHolder>() {

    override fun onBindViewHolder(holder: TitleWithIconViewHolder, item: DownloadItem) {
        holder.view.run {
            findViewById<HeloTextView>(R.id.sign_up_title_text).apply {
                // The region code is lower-cased, so "BR" and "br" both give 17f. Any other
                // region, or none, gives 19f.
                val locale = RegionHelper.getRegion(context)?.toLowerCase()
                val fontSize = if (locale == "br") 17f else 19f
                setTextSize(fontSize)
            }
            findViewById<HeloTextView>(R.id.sign_up_title_text).text = item.title
            // After the icon loads, the row's vertical margins are replaced, but only when its
            // params carry margins. For example, sides of 12 with a top of 16 and a bottom of 8
            // become margins (12, 16, 12, 8).
            findViewById<FrescoImageView>(R.id.sign_up_title_icon).loadImage(item.iconUrl)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                item.topMargin,
                (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                item.bottomMargin
            )
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleWithIconViewHolder {
        val view = inflater.inflate(R.layout.login_layout_sign_up_title_with_icon_item, parent, false)
        return TitleWithIconViewHolder(view)
    }
}
