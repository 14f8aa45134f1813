/*
 * Lists drafts with one binder per draft class. The constructor wraps the listener and the
 * interceptor into click and long-click listeners, and every draft binder shares them. setItems
 * diffs each new list so that RecyclerView gets per-row updates.
 */
package com.ss.android.article.ugc.draft.ui

import androidx.recyclerview.widget.DiffUtil
import com.ss.android.article.ugc.draft.binder.DescriptionDraftBinder
import com.ss.android.article.ugc.draft.binder.DraftDiffCallback
import com.ss.android.article.ugc.draft.binder.DraftItemClickListener
import com.ss.android.article.ugc.draft.binder.DraftItemLongClickListener
import com.ss.android.article.ugc.draft.binder.DraftTextBinder
import com.ss.android.article.ugc.draft.binder.DraftVideoBinder
import com.ss.android.article.ugc.draft.binder.ImageDraftBinder
import com.ss.android.article.ugc.draft.binder.MvDraftBinder
import com.ss.android.article.ugc.draft.binder.MvDraftBinder2
import com.ss.android.article.ugc.draft.binder.PollDraftBinder
import com.ss.android.article.ugc.draft.item.DescriptionDraftItem
import com.ss.android.article.ugc.draft.item.DraftItem
import com.ss.android.article.ugc.draft.item.ImageDraftItem
import com.ss.android.article.ugc.draft.item.MvDraftItem
import com.ss.android.article.ugc.draft.listener.DraftItemInterceptor
import com.ss.android.article.ugc.draft.listener.DraftItemListener
import com.ss.android.article.ugc.draft.model.EmptyDraftItem
import com.ss.android.article.ugc.draft.model.MvDraftItem2
import com.ss.android.article.ugc.draft.model.PollDraftItem
import com.ss.android.article.ugc.draft.model.TextDraftItem
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The draft list: one binder per kind of draft. A tap opens the draft through the listener, a long
 * press hands it to the interceptor.
 */
class DraftListAdapter(listener: DraftItemListener, interceptor: DraftItemInterceptor) : MultiTypeAdapter() {
    /**
     * One callback is reused across every setItems call.
     */
    private val diffCallback = DraftDiffCallback()

    init {
        val clickListener = object : DraftItemClickListener {
            // A tap always opens the draft through the listener.
            override fun onItemClick(item: DraftItem) = listener.onDraftClick(item)
        }
        val longClickListener = object : DraftItemLongClickListener {
            // The interceptor's answer becomes the long-press result, so it decides whether the
            // press is consumed.
            override fun onItemLongClick(item: DraftItem) = interceptor.intercept(item)
        }
        // The description row's binder gets no listeners, so taps on it reach neither the listener
        // nor the interceptor.
        register(DescriptionDraftItem::class.java, DescriptionDraftBinder())
        register(TextDraftItem::class.java, DraftTextBinder(clickListener, longClickListener))
        register(ImageDraftItem::class.java, ImageDraftBinder(clickListener, longClickListener))
        register(EmptyDraftItem::class.java, DraftVideoBinder(clickListener, longClickListener))
        register(MvDraftItem::class.java, MvDraftBinder(clickListener, longClickListener))
        register(MvDraftItem2::class.java, MvDraftBinder2(clickListener, longClickListener))
        register(PollDraftItem::class.java, PollDraftBinder(clickListener, longClickListener))
    }

    /** Shows the new list; only the rows that changed are bound again. */
    override fun setItems(items: List<*>) {
        // Nulls are dropped only for the diff callback; super.setItems below receives the list as
        // given.
        diffCallback.submitList(items.filterNotNull())
        // calculateDiff runs on the calling thread, so a long list costs time on whichever thread
        // calls setItems.
        val diff = DiffUtil.calculateDiff(diffCallback)
        // The items are swapped before the updates are dispatched, so the notify calls describe a
        // change that the adapter's data already holds.
        super.setItems(items)
        diff.dispatchUpdatesTo(this)
    }
}
