/*
 * Binds a replaceable list of MusicStoreItem into plain padded TextViews, one view type for all
 * rows, and chooses each row's label and click target by the item's class. setItems swaps the list
 * and redraws every row; dataList can be read from outside, but only setItems changes it.
 */
package com.ss.android.article.ugc.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.ugc.ui.adapter.listener.ItemSelectionListener
import com.ss.android.article.ugc.ui.bean.MusicSelection
import com.ss.android.article.ugc.ui.bean.MusicStoreItem
import com.ss.android.article.ugc.ui.bean.MusicStoreSongItem
import com.ss.android.article.ugc.ui.bean.SongItem

/**
 * The music store's main list: a tile for each category and a row for each song. A tapped song
 * goes to [songListener] when one is given; otherwise it is picked.
 */
class SongListAdapter(
    private val categoryListener: ItemSelectionListener<SongItem>,
    private val songListener: ItemSelectionListener<MusicStoreSongItem>?,
    private val selectionListener: ItemSelectionListener<MusicSelection>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var dataList: List<MusicStoreItem> = emptyList()
        private set

    fun setItems(items: List<MusicStoreItem>) {
        dataList = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView as TextView
        when (val item = dataList[position]) {
            is SongItem -> {
                row.text = item.info.name
                // A category reports the whole SongItem, so the listener also gets its
                // MusicStoreCategory.
                row.setOnClickListener { categoryListener.onSelected(item) }
            }
            is MusicStoreSongItem -> {
                row.text = item.music.title
                row.setOnClickListener {
                    // songListener?.onSelected yields Unit when the listener exists, so the elvis
                    // branch runs only when songListener is null; that pick then carries the music
                    // but not the status.
                    songListener?.onSelected(item) ?: selectionListener.onSelected(MusicSelection(item.music))
                }
            }
        }
    }
}
