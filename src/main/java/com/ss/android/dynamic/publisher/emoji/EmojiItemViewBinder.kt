/*
 * Supplies views for EmojiModel items in a multitype adapter. Each holder inflates the emoji item
 * layout without attaching it to the parent, and each bind hands the stored context and click
 * listener on to EmojiViewHolder.bind.
 */
package com.ss.android.dynamic.publisher.emoji

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.emoji.model.EmojiModel
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class EmojiItemViewBinder(
    val context: Context,
    private var listener: EmojiItemClickListener?
) : ItemViewBinder<EmojiModel, EmojiViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmojiViewHolder {
        val rootView = inflater.inflate(R.layout.publisher_emoji_item, parent, false)
        return EmojiViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, model: EmojiModel) {
        // The listener was fixed when this binder was built, so all items share the same one,
        // which may be null.
        holder.bind(context, model, listener)
    }
}
