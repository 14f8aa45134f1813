/*
 * Shows the emoji picker as a seven-column grid of EmojiModel items, with a delete button that
 * reports backspace taps. onCreateView inflates the layout, then onViewCreated loads the emoji
 * config, fills the adapter and sets up the grid and the delete button. Emoji and backspace taps
 * go to the listener set through setEmojiItemClickListener.
 */
package com.ss.android.dynamic.publisher.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.dynamic.publisher.emoji.manager.EmojiManager
import com.ss.android.emoji.model.EmojiModel
import com.ss.android.uilib.base.page.BasePageFragment
import world.social.group.video.share.R

class EmojiPanelFragment : BasePageFragment() {
    private var listener: EmojiItemClickListener? = null
    private val adapter = SafeMultiTypeAdapter()

    fun setEmojiItemClickListener(listener: EmojiItemClickListener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before getAllEmojis below reads the emoji list for the adapter.
        EmojiManager.loadConfig()

        // With no context, the grid is left without adapter or layout manager, but the delete
        // button below is still set up.
        context?.let {
            // The binder copies the current listener here, so setEmojiItemClickListener must be
            // called before the view is created for emoji taps to reach it.
            adapter.register(EmojiModel::class.java, EmojiItemViewBinder(it, listener))
            adapter.setItems(EmojiManager.getAllEmojis())
            requireView().findViewById<RecyclerView>(R.id.emoji_recyclerview).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.emoji_recyclerview).setPadding(
                10.dpToPx().toInt(),
                12.dpToPx().toInt(),
                10.dpToPx().toInt(),
                10.dpToPx().toInt()
            )
            // Seven columns, matching the cell width of screen width / 7 that EmojiViewHolder
            // sets.
            requireView().findViewById<RecyclerView>(R.id.emoji_recyclerview).layoutManager =
                GridLayoutManager(it, 7)
        }

        // The listener field is read at tap time, so unlike emoji taps, backspace sees a listener
        // set after the view was created.
        requireView().findViewById<SimpleImageView>(R.id.emoji_delete).setOnClickListener {
            listener?.backspaceClick()
        }
        requireView().findViewById<SimpleImageView>(R.id.emoji_delete).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.emoji_bottom_mask).visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.publisher_emoji_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = EmojiPanelFragment()
    }
}
