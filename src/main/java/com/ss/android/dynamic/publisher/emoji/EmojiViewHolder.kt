/*
 * Renders one emoji cell and reports taps on it. bind sizes the cell, takes the drawable from
 * EmojiManager, falls back to the model's bundled resource, and otherwise clears the icon.
 */
package com.ss.android.dynamic.publisher.emoji

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.publisher.emoji.manager.EmojiManager
import com.ss.android.emoji.model.EmojiModel
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class EmojiViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    private val iconView: ImageView = rootView.findViewById(R.id.emoji_icon)

    fun bind(context: Context, model: EmojiModel, listener: EmojiItemClickListener?) {
        // Integer division: a 1080 px wide screen gives 154 px cells.
        rootView.layoutParams.width = ViewUtils.getScreenWidth(context) / 7

        val drawable = EmojiManager.getEmojiDrawable(model.value)
        // A resId of 0 or below means there is no bundled resource, so the icon is cleared and a
        // recycled holder does not keep the previous emoji.
        if (drawable == null) {
            // Fall back to the bundled resource when the manager has no drawable for this emoji
            model.resId.takeIf { it > 0 }?.let { resId ->
                ContextCompat.getDrawable(context, resId)?.apply {
                    setBounds(0, 0, intrinsicWidth / 2, intrinsicHeight / 2)
                    iconView.setImageResource(resId)
                } ?: iconView.setImageDrawable(null)
            } ?: iconView.setImageDrawable(null)
        } else {
            iconView.setImageDrawable(drawable)
        }

        // A new listener is set on each bind, so the tap always reports the model bound most
        // recently, tagged with the "emoji_panel" source.
        rootView.setOnClickListener {
            listener?.onEmojiClick(model, "emoji_panel")
        }
    }
}
