/*
 * Every row is the same horizontal pair of TextViews, whatever its item: a title that takes the
 * spare width and a favorite toggle after it. Binding resets the row, then fills it and routes its
 * tap to the listener that matches the item's class. submitList swaps the whole list and rebinds
 * it; binding the last position calls loadMoreListener each time, including the rebind that
 * submitList causes.
 */
package com.ss.android.article.ugc.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.ugc.ui.adapter.listener.ItemClickListener
import com.ss.android.article.ugc.ui.adapter.listener.LoadMoreListener
import com.ss.android.article.ugc.ui.bean.MusicStoreSongItem
import com.ss.android.article.ugc.ui.bean.SelectResultItem
import com.ss.android.article.ugc.ui.bean.SongHeaderItem
import com.ss.android.article.ugc.ui.bean.SongListItem
import world.social.group.video.share.R

/**
 * A song list of the music store: each song with its favorite toggle, and under the song picked
 * the row that confirms it. Showing the last row asks for the next page.
 */
class SongAdapter(
    private val headerListener: ItemClickListener<SongHeaderItem>,
    private val songListener: ItemClickListener<MusicStoreSongItem>,
    private val resultListener: ItemClickListener<SelectResultItem>,
    private val loadMoreListener: LoadMoreListener,
    private val favoriteListener: ItemClickListener<MusicStoreSongItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced whole by submitList, never changed in place here.
     */
    private var list: List<SongListItem> = emptyList()

    fun items() = list

    fun submitList(items: List<SongListItem>) {
        list = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    /**
     * viewType is not used: one layout serves headers, songs and confirm rows alike.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
            // Width 0 with weight 1 gives the title the space the favorite toggle leaves; -2 is
            // WRAP_CONTENT.
            addView(TextView(context).apply { setPadding(24, 24, 24, 24) }, LinearLayout.LayoutParams(0, -2, 1f))
            addView(TextView(context).apply { setPadding(24, 24, 24, 24) })
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView as LinearLayout
        val title = row.getChildAt(0) as TextView
        val favorite = row.getChildAt(1) as TextView
        // Rows are recycled, so the favorite toggle is hidden and the title's click cleared before
        // each bind; only a song row shows the toggle again.
        favorite.visibility = android.view.View.GONE
        title.setOnClickListener(null)
        when (val item = list[position]) {
            is SongHeaderItem -> {
                title.text = ""
                title.setOnClickListener { headerListener.onItemClick(item) }
            }
            is MusicStoreSongItem -> {
                title.text = item.music.title
                title.setOnClickListener { songListener.onItemClick(item) }
                favorite.visibility = android.view.View.VISIBLE
                // The label names the action: a song that is already a favorite offers unfavorite.
                favorite.setText(if (item.music.isFavorite) R.string.music_store_unfavorite else R.string.music_store_favorite)
                favorite.setOnClickListener { favoriteListener.onItemClick(item) }
            }
            is SelectResultItem -> {
                title.setText(R.string.music_store_use)
                title.setOnClickListener { resultListener.onItemClick(item) }
            }
        }
        if (position == list.size - 1) loadMoreListener.onLoadMore()
    }
}
