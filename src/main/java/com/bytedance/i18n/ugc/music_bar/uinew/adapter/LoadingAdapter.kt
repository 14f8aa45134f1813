/*
 * Shows a static loading indicator for the SecondaryFooterLoadingState item. Binding leaves the
 * view unchanged and starts no load.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.ugc.music_bar.item.SecondaryFooterLoadingState
import me.drakeet.multitype.ItemViewBinder

class LoadingAdapter : ItemViewBinder<SecondaryFooterLoadingState, LoadingViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
        return LoadingViewHolder(
            inflater,
            parent
        )
    }

    /**
     * Nothing to bind; the inflated layout alone shows the loading state.
     */
    override fun onBindViewHolder(vh: LoadingViewHolder, item: SecondaryFooterLoadingState) {
    }
}
