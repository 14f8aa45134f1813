/*
 * Builds and binds the newbie-guide feed card. inflateHolder inflates a NewbieGuideViewGroup and
 * wires it to doneClick and eventParamHelper, so both must be set first. bindItem records each
 * holder's item. When a holder is attached, onHolderAttached looks up that item and reports the
 * guide as shown.
 */
package com.ss.android.buzz.card.newbieguide

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.annotation.RegisterImpl
import com.ss.android.buzz.card.newbieguide.model.NewbieGuideItem
import com.ss.android.buzz.card.newbieguide.view.NewbieGuideViewGroup
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.profile.ProfileRouter
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R
import java.util.WeakHashMap

@RegisterImpl(type = BuzzCardType::class)
class BuzzNewbieCardViewBinder : FeedItemViewBinder<NewbieGuideViewHolder, NewbieGuideItem>() {
    /**
     * Set before any inflateHolder call, since both are read there and an unset lateinit throws.
     */
    lateinit var eventParamHelper: EventParamHelper
    lateinit var doneClick: () -> Unit
    var currentItem: NewbieGuideItem? = null
    /**
     * Weak keys let a discarded holder's entry drop out without explicit removal.
     */
    private val boundItems = WeakHashMap<NewbieGuideViewHolder, NewbieGuideItem>()

    override fun bindItem(holder: NewbieGuideViewHolder, item: NewbieGuideItem) {
        this.currentItem = item
        // Recorded before holder.bind so the attach handler can find this holder's item.
        boundItems[holder] = item
        holder.bind(item)
    }

    override fun onHolderAttached(holder: NewbieGuideViewHolder) {
        super.onHolderAttached(holder)
        // Null until this holder is bound, so an attach before its bind reports nothing.
        boundItems[holder]?.let {
            ProfileRouter.onNewbieGuideShown(it.guideInfo())
        }
    }

    override fun inflateHolder(inflater: LayoutInflater, parent: ViewGroup): NewbieGuideViewHolder {
        val group = inflater.inflate(R.layout.s6, parent, false) as NewbieGuideViewGroup
        // The group is wired once per inflated view, not on every rebind.
        group.bind(doneClick, eventParamHelper)
        return NewbieGuideViewHolder(group, eventParamHelper)
    }
}
