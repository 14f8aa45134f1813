package com.ss.android.application.dislike

import android.content.Context
import android.view.ViewGroup
import com.ss.android.application.article.dislike.ViewHolder.DislikeViewHolder
import com.ss.android.application.article.dislike.feedback.ItemSelectionListener

/**
 * Makes the row of the dislike list for an item's view type; the row tells actionContext when it
 * is picked.
 */
interface ViewHolderFactory {
    fun createViewHolder(
        context: Context,
        viewType: Int,
        parent: ViewGroup,
        actionContext: ItemSelectionListener
    ): DislikeViewHolder<*>
}
