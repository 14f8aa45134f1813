/*
 * Binds the MusicEndState marker to a MusicStoreViewHolder, which forwards taps to onClickStore;
 * binding only attaches the click listener, since no item data is read.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.ugc.music_bar.item.MusicEndState
import me.drakeet.multitype.ItemViewBinder

class MusicStoreAdapter(private val onClickStore: () -> Unit) : ItemViewBinder<MusicEndState, MusicStoreViewHolder>() {

    override fun onBindViewHolder(vh: MusicStoreViewHolder, item: MusicEndState){
        vh.bindClick()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MusicStoreViewHolder{
        return MusicStoreViewHolder(onClickStore, inflater, parent)
    }

}
