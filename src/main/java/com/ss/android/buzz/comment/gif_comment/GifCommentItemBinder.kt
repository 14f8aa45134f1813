/*
 * Connects GIFData items to GifCommentViewHolder in a multitype list. It inflates the row and
 * passes the selection callback to each bound holder.
 */
package com.ss.android.buzz.comment.gif_comment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class GifCommentItemBinder(
    private val eventParamHelper: EventParamHelper,
    private val onSuchGifClickSelect: (gifKey: String?,
                                        gif_uri: String?,
                                        gif_url: String?,
                                        width: Int?,
                                        height: Int?,
                                        group_id: String?,
                                        enter_from: String?,
                                        supplier_gif_id: String?) -> Unit
) : ItemViewBinder<GIFData, GifCommentViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): GifCommentViewHolder {
        // Uses the holder's secondary constructor, which inflates the row layout without attaching
        // it to parent.
        return GifCommentViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: GifCommentViewHolder, item: GIFData) {
        // The callback is passed again on every bind because the holder builds a new click
        // listener for the current item each time.
        holder.bind(item, onSuchGifClickSelect)
    }
}
