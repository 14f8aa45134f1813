/*
 * Renders the Lynx topic card into a bare FrameLayout row built in code. Each bind clears the row
 * and asks the Lynx card service, looked up in ClassRegistry, for a new view built from the item's
 * data, the fragment and the current event params, then adds that view.
 */
package com.ss.android.buzz.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.lynx.service.card.ILynxCardService
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.topic.usertopic.ProfileTopicLynxData
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

/**
 * The Lynx card at the top of a user's topic list, rendered into its row for the fragment's lifetime.
 */
class ProfileTopicLynxBinder(
    private val fragment: BuzzBaseFragment,
    private val eventParamHelper: EventParamHelper
) : ItemViewBinder<ProfileTopicLynxData, ProfileTopicLynxBinder.ViewHolder>() {

    class ViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(FrameLayout(parent.context).apply {
            /**
             * Full width and wrap content, so the card's own layout decides the row height.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, item: ProfileTopicLynxData) {
        // A recycled row still holds the card of the item bound before; clearing first keeps one
        // card per row.
        holder.container.removeAllViews()
        val data = item.lynxData
        // Params with a null value are dropped before the map is built, e.g. {a=1, b=null} gives
        // {a=1}; a null card id is passed as an empty string.
        val view = ClassRegistry.require(ILynxCardService::class.java).createLynxView(
            holder.container.context, "lynx_profile_topic_card", data, data.cardId ?: "",
            holder.container, fragment, eventParamHelper.getParams().mapNotNull { (key, value) -> value?.let { key to it } }.toMap(), null, false
        )
        holder.container.addView(view)
    }
}
