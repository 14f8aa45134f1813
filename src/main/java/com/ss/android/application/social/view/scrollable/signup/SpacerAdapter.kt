/*
 * Turns each SpacerItem into a blank full-width view whose height comes from the item. This puts
 * vertical gaps between the other sign-up rows.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.social.view.scrollable.item.SpacerItem
import me.drakeet.multitype.ItemViewBinder

class SpacerAdapter : ItemViewBinder<SpacerItem, SpacerViewHolder>() {

    override fun onBindViewHolder(holder: SpacerViewHolder, item: SpacerItem) {
        // New params are set on each bind, so a recycled spacer takes the new item's height. For
        // example, a height of 24 gives a row 24 pixels tall.
        holder.view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.height)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SpacerViewHolder =
        SpacerViewHolder(View(inflater.context))
}
