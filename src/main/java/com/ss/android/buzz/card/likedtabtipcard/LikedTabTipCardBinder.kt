/*
 * Makes and binds the tip card at the head of a profile's liked or saved feed. createViewHolder
 * inflates the tip layout into a LikedTabTipCard, and bindItem passes each LikedTabTipModel to
 * that card's bind, which wires the close button. ServiceBinding registers the binder under
 * CanvasCardBinderKey.
 */
package com.ss.android.buzz.card.likedtabtipcard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.jigsaw.card.api.FeedItemViewBinder
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import world.social.group.video.share.R

@ServiceBinding(CanvasCardBinderKey::class)
class LikedTabTipCardBinder : FeedItemViewBinder<LikedTabTipModel, LikedTabTipCard>() {
    /** The page whose feed shows the tip. */
    var lifecycleOwner: LifecycleOwner? = null

    fun attachLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    /**
     * Passing parent gives the layout's root its layout params, and false leaves adding the view
     * to the list.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): LikedTabTipCard =
        LikedTabTipCard(inflater.inflate(R.layout.liked_tab_tip_card, parent, false))

    override fun bindItem(holder: LikedTabTipCard, item: LikedTabTipModel) {
        holder.bind(item)
    }
}
