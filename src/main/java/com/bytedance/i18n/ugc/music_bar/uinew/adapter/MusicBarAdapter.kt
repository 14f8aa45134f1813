/*
 * Shows a mixed list of music rows, favourites-empty, end and loading items, mapping each item
 * class to its binder. Footer binders depend on the resolved UI type. Horizontal mode uses the
 * plain loading and load-more binders, and other modes use the shared footer binders. submitItems
 * swaps in a new list and dispatches the computed diff.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import com.bytedance.i18n.ugc.music_bar.UIType
import com.bytedance.i18n.ugc.music_bar.item.FooterLoadingState
import com.bytedance.i18n.ugc.music_bar.item.MusicEndState
import com.bytedance.i18n.ugc.music_bar.item.MusicItem
import com.bytedance.i18n.ugc.music_bar.item.MusicItemBase
import com.bytedance.i18n.ugc.music_bar.item.MusicLoadingState
import com.bytedance.i18n.ugc.music_bar.item.SecondaryFooterLoadingState
import com.bytedance.i18n.ugc.music_bar.UITypeResolver.resolveUiType
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.uilib.pagestate.FooterItemBinder
import com.ss.android.uilib.pagestate.PageStateListener

class MusicBarAdapter(
    onMusicShow: (MusicItem) -> Unit,
    onClickMusic: (MusicItem) -> Unit,
    onClickFavourite: (MusicItem) -> Unit,
    onClickStore:()->Unit,
    onLoadMore:()->Unit
) : SafeMultiTypeAdapter() {

    /**
     * Reused across submits; submitItems gives it each new list before diffing.
     */
    val differ = MusicDiffCallback()

    init {
        register(MusicEndState::class.java,MusicStoreAdapter(onClickStore))
        register(MusicItem::class.java, MusicAdapter(onMusicShow, onClickMusic,onClickFavourite))
        register(MusicLoadingState::class.java, FavouriteEmptyAdapter())
        if (resolveUiType() == UIType.HORIZONTAL) {
            register(SecondaryFooterLoadingState::class.java, LoadingAdapter())
        } else {
            // Its listener overrides nothing, so this footer starts no load.
            register(SecondaryFooterLoadingState::class.java, FooterItemBinder(object :
                PageStateListener { }))
        }
        // In horizontal mode onLoadMore runs when LoadMoreAdapter binds the footer. Otherwise it
        // runs through the footer listener's onLoadMore.
        if (resolveUiType() == UIType.HORIZONTAL) {
            register(FooterLoadingState::class.java, LoadMoreAdapter(onLoadMore))
        } else {
            register(
                FooterLoadingState::class.java,
                FooterItemBinder(object : PageStateListener {
                    override fun onLoadMore() {
                        onLoadMore()
                    }
                })
            )
        }
    }

    fun submitItems(items: List<MusicItemBase>) {
        // The adapter's items are set before the diff is dispatched, so binds during dispatch
        // already see the new list.
        setItems(items)
        differ.setNewItems(items).calculateDiff().dispatchUpdatesTo(this)
    }
}
