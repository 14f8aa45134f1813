/*
 * Maps each MediaGroup to one of four view types. A MediaHeaderItem gets the view finder holder,
 * and a MediaInfoViewEntity gets the video holder when its media is a VideoInfo2 and the picture
 * holder otherwise. Any other entry gets the load-more placeholder. setMediaGroups only replaces
 * the list, so the caller must dispatch the changes. Binding the footer calls the view model's
 * loader, and a bind whose payloads carry only selection changes redraws just the selection mark.
 */
package com.bytedance.mediachooser.viewholder.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.ChooserHost
import com.bytedance.mediachooser.ChooserTypeListener
import com.bytedance.mediachooser.MediaChooserController
import com.bytedance.mediachooser.model.MediaGroup
import com.bytedance.mediachooser.model.MediaHeaderItem
import com.bytedance.mediachooser.model.MediaInfoViewEntity
import com.bytedance.mediachooser.model.VideoInfo2
import com.bytedance.mediachooser.utils.MediaDiffCallback
import com.bytedance.mediachooser.viewholder.MediaChooserViewHolder
import com.bytedance.mediachooser.viewholder.MediaViewHolder
import com.bytedance.mediachooser.viewholder.PlaceholderViewHolder
import com.bytedance.mediachooser.viewholder.VideoMediaViewHolder
import com.bytedance.mediachooser.viewholder.ViewFinderViewHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BasePageFragment

/**
 * The chooser's grid: the view finder cell, a cell a picture or video, and the footer that loads
 * the next page of the folder when it is reached. The page hands it each new list and dispatches
 * the changes itself.
 */
class MediaAdapter(
    private val fragment: BasePageFragment,
    private val viewModel: MediaChooserController,
    private val host: ChooserHost,
    private val vfListener: ChooserTypeListener,
    private val eventParamHelper: EventParamHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<MediaGroup> = emptyList()
        private set

    /**
     * Swaps the list without notifying; the caller must dispatch the changes afterwards, or
     * RecyclerView reads positions of the new list with the old counts.
     */
    fun setMediaGroups(groups: List<MediaGroup>) {
        items = groups
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any entry that is neither a header nor a media entity, such as a LoadMoreItem, falls to
     * TYPE_LOAD_MORE.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is MediaHeaderItem -> TYPE_VIEW_FINDER
        is MediaInfoViewEntity -> if (item.mediaInfo is VideoInfo2) TYPE_VIDEO else TYPE_PICTURE
        else -> TYPE_LOAD_MORE
    }

    /**
     * The footer holder wraps a bare View. Its loading happens when it is bound, not when it is
     * created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_VIEW_FINDER -> ViewFinderViewHolder(fragment, viewModel, vfListener, parent)
        TYPE_PICTURE -> MediaViewHolder(host, viewModel, eventParamHelper, parent)
        TYPE_VIDEO -> VideoMediaViewHolder(host, viewModel, eventParamHelper, parent)
        else -> PlaceholderViewHolder(View(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType chose the holder from the same item. The else
        // branch calls loadMediaInfoList with false on every bind of the footer, so each time the
        // footer is bound again the call repeats.
        when (val item = items[position]) {
            is MediaHeaderItem -> (holder as ViewFinderViewHolder).bind(item)
            is MediaInfoViewEntity -> (holder as MediaChooserViewHolder).bind(item, position)
            else -> viewModel.loadMediaInfoList(holder.itemView.context, false)
        }
    }

    /** A change of the selection alone redraws only the cell's selection mark. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items[position]
        // Each payload may arrive as a single value or as a list of them, so both forms are
        // flattened. For example, [[SELECTION], SELECTION] gives two entries, both the selection
        // mark, and only the count is redrawn.
        val changes = payloads.flatMap { it as? List<*> ?: listOf(it) }
        // An empty payload list, or any other change among the payloads, falls back to the full
        // bind.
        if (changes.isNotEmpty() && changes.all { it === MediaDiffCallback.PAYLOAD_SELECTION } &&
            holder is MediaChooserViewHolder && item is MediaInfoViewEntity
        ) {
            holder.updateSelectCount(item.selectStatus)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * These values are only compared with one another inside this adapter.
     */
    companion object {
        const val TYPE_VIEW_FINDER = 0
        const val TYPE_PICTURE = 1
        const val TYPE_VIDEO = 2
        const val TYPE_LOAD_MORE = 3
    }
}
