/*
 * Builds the music chooser's multi-type list by registering one binder per row class, each wired
 * to its own listener.
 */
package com.bytedance.i18n.ugc.postedit.pictures.ui.adapter

import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.holder.LoadMoreBinder
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.holder.MoreMusicBinder
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.holder.MusicBinder
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.holder.MusicStoreEntryBinder
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.holder.NoMusicBinder
import me.drakeet.multitype.MultiTypeAdapter

/** The music chooser's list: one binder for each kind of [MusicItem]. */
class PicturesAdapter(
    noMusic: NoMusicBinder.Listener,
    storeEntry: MusicStoreEntryBinder.Listener,
    music: MusicBinder.Listener,
    more: MoreMusicBinder.Listener,
    loadMore: LoadMoreBinder.Listener
) : MultiTypeAdapter() {
    /**
     * The adapter picks a binder by each item's class, so the singleton rows register their object
     * classes and songs register SelectableMusicItem. More and LoadMore stay apart here, though
     * their cells share a label.
     */
    init {
        register(MusicItem.NoMusic::class.java, NoMusicBinder(noMusic))
        register(MusicItem.StoreEntry::class.java, MusicStoreEntryBinder(storeEntry))
        register(SelectableMusicItem::class.java, MusicBinder(music))
        register(MusicItem.More::class.java, MoreMusicBinder(more))
        register(MusicItem.LoadMore::class.java, LoadMoreBinder(loadMore))
    }
}
