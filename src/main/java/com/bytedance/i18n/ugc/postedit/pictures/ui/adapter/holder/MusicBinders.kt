/*
 * Text-cell binders for the music chooser. The four fixed rows share one base that shows a string
 * resource and forwards the tap to its subclass's listener. Songs get a binder of their own that
 * shows the title, in bold when selected, and reuses the same holder.
 */
package com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.holder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.MusicItem
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.SelectableMusicItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/** The music chooser's rows, each a labelled cell that reports its tap. */
abstract class MusicCellBinder<T : Any>(private val label: Int) : ItemViewBinder<T, MusicCellBinder.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * A bare TextView with 24 px padding on each side; no layout is inflated.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) })

    override fun onBindViewHolder(holder: Holder, item: T) {
        holder.text.setText(label)
        // Set on each bind, so a recycled holder reports the item now shown rather than an earlier
        // one.
        holder.text.setOnClickListener { onClick(item) }
    }

    abstract fun onClick(item: T)
}

class NoMusicBinder(private val listener: Listener) : MusicCellBinder<MusicItem.NoMusic>(R.string.ugc_music_none) {
    interface Listener { fun onNoMusicClick() }
    override fun onClick(item: MusicItem.NoMusic) = listener.onNoMusicClick()
}

class MusicStoreEntryBinder(private val listener: Listener) : MusicCellBinder<MusicItem.StoreEntry>(R.string.ugc_music_store) {
    interface Listener { fun onMusicStoreClick() }
    override fun onClick(item: MusicItem.StoreEntry) = listener.onMusicStoreClick()
}

class MoreMusicBinder(private val listener: Listener) : MusicCellBinder<MusicItem.More>(R.string.ugc_music_more) {
    interface Listener { fun onMoreClick() }
    override fun onClick(item: MusicItem.More) = listener.onMoreClick()
}

/**
 * Shows the same label as More, but calls onLoadMore instead of onMoreClick.
 */
class LoadMoreBinder(private val listener: Listener) : MusicCellBinder<MusicItem.LoadMore>(R.string.ugc_music_more) {
    interface Listener { fun onLoadMore() }
    override fun onClick(item: MusicItem.LoadMore) = listener.onLoadMore()
}

class MusicBinder(private val listener: Listener) : ItemViewBinder<SelectableMusicItem, MusicCellBinder.Holder>() {
    interface Listener { fun onMusicClick(music: SelectableMusicItem) }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        MusicCellBinder.Holder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) })

    override fun onBindViewHolder(holder: MusicCellBinder.Holder, item: SelectableMusicItem) {
        holder.text.text = item.music.title
        // Both styles are set explicitly, since a recycled holder may still be bold from an
        // earlier song.
        holder.text.setTypeface(null, if (item.selected) Typeface.BOLD else Typeface.NORMAL)
        // The whole item goes to the listener, so it gets both the song and its selected flag.
        holder.text.setOnClickListener { listener.onMusicClick(item) }
    }
}
