package com.ss.android.article.ugc.view

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.article.ugc.ui.bean.MusicStoreSongItem
import world.social.group.video.share.R

/**
 * The bar at the bottom of the music store with the song that was in use: tapping it plays or
 * stops the song, and its remove button drops the bar.
 */
class MusicBottomBarView(context: Context) : LinearLayout(context) {
    private val title = TextView(context).apply { setPadding(24, 24, 24, 24) }
    private val remove = TextView(context).apply { setPadding(24, 24, 24, 24); setText(R.string.music_store_remove) }
    private var item: MusicStoreSongItem? = null

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(title, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        addView(remove)
    }

    /** [needDownload] says whether the song is fetched before it is used; the bar shows it alike. */
    fun bind(item: MusicStoreSongItem, onClick: (MusicStoreSongItem) -> Unit, needDownload: Boolean, onDelete: () -> Unit) {
        this.item = item
        title.text = item.music.title
        setOnClickListener { this.item?.let(onClick) }
        remove.setOnClickListener { onDelete() }
    }

    fun setMusicStatus(status: MusicStatus) {
        item = item?.copy(status = status)
    }
}
