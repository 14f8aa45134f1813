/*
 * Binds PrivacyItem2 rows in a multitype list to ArrowViewHolder. Tapping the arrow image runs the
 * action lambda given to the constructor, and the item's contents are not read.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.social.view.scrollable.item.PrivacyItem2
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class ArrowAdapter(val action: () -> Unit) :
    ItemViewBinder<PrivacyItem2, ArrowViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ArrowViewHolder =
        ArrowViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: ArrowViewHolder, item: PrivacyItem2) {
        // The listener is set again on every bind, so a recycled holder replaces its earlier
        // listener.
        holder.itemView.findViewById<SimpleImageView>(R.id.arrow).setOnClickListener {
            action()
        }
    }
}
