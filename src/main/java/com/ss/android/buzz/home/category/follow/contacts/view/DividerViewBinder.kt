/*
 * Supplies a fixed divider row for ContactsRecommendEmptyView items: a full-width, 8dp-tall plain
 * view filled with a resource color, with no per-item content to bind.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bytedance.common.utility.UIUtils
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * divider view
 */
internal class DividerViewBinder :
    ItemViewBinder<ContactsRecommendEmptyView, GenericViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GenericViewHolder {
        val context = inflater.context
        // The 8dp height is converted to pixels and truncated to an Int; at density 2.75 that
        // gives 22px.
        val size = UIUtils.dip2Px(context, 8f).toInt()
        val view = View(inflater.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.c))
        return GenericViewHolder(view)
    }

    /**
     * Left empty because the divider looks the same for every item.
     */
    override fun onBindViewHolder(holder: GenericViewHolder, item: ContactsRecommendEmptyView) {
    }
}
