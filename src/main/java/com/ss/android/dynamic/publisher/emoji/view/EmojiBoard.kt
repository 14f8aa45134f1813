/*
 * Provides a white full-size container that inflates its own layout and hosts an
 * EmojiPanelFragment in that layout's container view. attachEmojiFragment must run first. It
 * reuses a fragment already held in the container, or adds a new one. Only after that can
 * setOnEmojiItemClickListener pass a listener through to the panel.
 */
package com.ss.android.dynamic.publisher.emoji.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.dynamic.publisher.emoji.EmojiItemClickListener
import com.ss.android.dynamic.publisher.emoji.EmojiPanelFragment
import world.social.group.video.share.R

class EmojiBoard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var fragmentManager: FragmentManager? = null
    private var emojiFragment: Fragment? = null

    init {
        setBackgroundColor(0xffffffff.toInt())
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        ConstraintLayout.inflate(context, R.layout.publisher_emoji_board_layout, this)
    }

    fun setOnEmojiItemClickListener(listener: EmojiItemClickListener) {
        // If this runs before attachEmojiFragment, or the found fragment is another type, the
        // listener is silently dropped.
        val ef = emojiFragment
        if (ef is EmojiPanelFragment) {
            ef.setEmojiItemClickListener(listener)
        }
    }

    fun attachEmojiFragment(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager

        // Looking up the existing fragment first avoids adding a second panel when the manager
        // already holds one.
        emojiFragment = fragmentManager.findFragmentById(R.id.container)
        if (emojiFragment == null) {
            val fragment = EmojiPanelFragment.newInstance()
            emojiFragment = fragment
            this.fragmentManager?.beginTransaction()?.replace(
                R.id.container,
                fragment
            )?.commit()
        }
    }
}
