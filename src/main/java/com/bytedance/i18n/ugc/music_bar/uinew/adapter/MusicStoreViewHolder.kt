/*
 * Holds the music store entry row and reports its clicks. The layout is chosen once, at
 * construction, from the resolved UI type. So a holder keeps its horizontal or vertical layout
 * even if the type resolves differently later.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.music_bar.UIType
import com.bytedance.i18n.ugc.music_bar.UITypeResolver
import world.social.group.video.share.R

class MusicStoreViewHolder(
    private val onClickStore: () -> Unit,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(
        if (UITypeResolver.resolveUiType() == UIType.HORIZONTAL) {
            R.layout.ugc_edit_music_bar_music_store_horizontal
        } else {
            R.layout.ugc_edit_music_bar_music_store_vertical}, parent, false
    )
) {
    fun bindClick(){
        itemView.setOnClickListener {
            onClickStore()
        }
    }
}
