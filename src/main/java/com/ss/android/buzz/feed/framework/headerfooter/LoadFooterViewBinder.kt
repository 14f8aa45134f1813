/*
 * Builds and binds the load-more footer row of the feed list. createFooterHolder wraps the view
 * made by the injected LoadFooterItem in a holder. bindFooterHolder stretches that row across a
 * staggered grid. bindFooterModel hands each LoadFooterModel to the holder to draw.
 */
package com.ss.android.buzz.feed.framework.headerfooter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType

@ServiceImpl(service = BuzzCardType::class)
class LoadFooterViewBinder(
    private val item: LoadFooterItem
) : FeedItemViewBinder<LoadFooterModel, LoadFooterViewHolder>() {

    override fun bindFooterHolder(holder: LoadFooterViewHolder) {
        super.bindFooterHolder(holder)
        holder.itemView.layoutParams?.let {
            // In a staggered grid the footer is set to span all columns, so it sits alone across
            // the full width; other layout params are left unchanged.
            if (it is StaggeredGridLayoutManager.LayoutParams) {
                it.isFullSpan = true
            }
        }
    }

    override fun createFooterHolder(inflater: LayoutInflater, parent: ViewGroup): LoadFooterViewHolder {
        return LoadFooterViewHolder(item.createView(inflater, parent))
    }

    /**
     * Here item is the parameter, the model being bound, and it shadows the constructor's
     * LoadFooterItem.
     */
    override fun bindFooterModel(holder: LoadFooterViewHolder, item: LoadFooterModel) {
        holder.bind(item)
    }
}
