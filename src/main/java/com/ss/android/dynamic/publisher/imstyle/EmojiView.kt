/*
 * Inflates the IM-style emoji layout and exposes its emoji and IME buttons. It also holds an
 * EmojiPanelFragment that is created with the view but not attached by it, so callers decide where
 * and when to show it.
 */
package com.ss.android.dynamic.publisher.imstyle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ss.android.dynamic.publisher.emoji.EmojiPanelFragment
import world.social.group.video.share.R

class EmojiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val emojiIcon: View
    val imeIcon: View
    val emojiFragment: EmojiPanelFragment = EmojiPanelFragment.newInstance()

    init {
        LayoutInflater.from(context).inflate(R.layout.publisher_im_emoji_view, this)
        emojiIcon = findViewById(R.id.emoji_btn)
        imeIcon = findViewById(R.id.ime_btn)
    }
}
