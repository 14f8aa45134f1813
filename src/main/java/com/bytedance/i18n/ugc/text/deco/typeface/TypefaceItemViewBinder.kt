/*
 * Creates and binds typeface rows, and hands each holder the shared selection listener. A full
 * bind redraws the whole row, while a bind carrying the change payload refreshes only the download
 * state.
 */
package com.bytedance.i18n.ugc.text.deco.typeface

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

class TypefaceItemViewBinder(private val listener: TypefaceListener) :
    ItemViewBinder<TypefaceItem, TypefaceViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): TypefaceViewHolder = TypefaceViewHolder(inflater, parent, listener)

    override fun onBindViewHolder(vh: TypefaceViewHolder, item: TypefaceItem) {
        vh.bind(item)
    }

    override fun onBindViewHolder(
        holder: TypefaceViewHolder,
        item: TypefaceItem,
        payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            // Duplicate payloads are dropped so the state is refreshed once, and unrecognized
            // payloads are ignored.
            for (payload in payloads.distinct()) {
                when (payload) {
                    CHANGE_PAYLOAD -> holder.updateDownloadState(item)
                }
            }
        }
    }

    companion object {
        val CHANGE_PAYLOAD = Any()
    }
}
