/*
 * Connects an ImmersiveCommentBox's input area, emoji icon and hint text to the caller. bindViews
 * must run first, because every other method uses the lateinit views it assigns and would
 * otherwise throw UninitializedPropertyAccessException. Clicks reach the caller through one
 * debounced callback, which gets 1 for the input area and 2 for the emoji icon.
 */
package com.ss.android.buzz.immersive.immersivecommentbox

import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.comment.CommentHintConfig
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class ImmersiveCommentBoxHelper(private val view: ImmersiveCommentBox) {
    /**
     * Read once per helper, and a null hint becomes empty. A blank value makes both methods below
     * fall back to R.string.bab.
     */
    private val defaultCommentText = ClassRegistry.getService(CommentHintConfig::class.java, 463, 2).getDynamicCommentHint2().orEmpty()

    private lateinit var contentView: View
    private lateinit var emojiView: View
    private lateinit var commentTv: SSTextView
    fun bindViews() {
        contentView = view.findViewById(R.id.comment_layout)
        emojiView = view.findViewById(R.id.emoji_icon)
        commentTv = view.findViewById(R.id.comment_content)
    }

    /**
     * Only the input area and the emoji icon change; the text view keeps its own clickability.
     */
    fun setContentClickable(isClickable: Boolean) {
        contentView.isClickable = isClickable
        emojiView.isClickable = isClickable
    }

    fun setOnClickCommentAction(onClickCommentAction: (Int) -> Unit) {
        contentView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                // A null view skips the callback.
                v?.let {
                    // 1: the comment input was clicked
                    onClickCommentAction(1)
                }
            }
        })
        emojiView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v?.let {
                    // 2: the emoji icon was clicked
                    onClickCommentAction(2)
                }
            }
        })

        // Sets the initial hint here, so it shows even if updateCommentText is never called.
        commentTv.text = (
            defaultCommentText.takeIf { it.isNotBlank() } ?: view.context.resources?.getString(
                R.string.bab
            )
            )
    }

    fun updateCommentText(isEnable: Boolean) {
        val commentText =
            defaultCommentText.takeIf { it.isNotBlank() } ?: view.context.getString(R.string.bab)
        // When disabled, R.string.o4 replaces the hint, whatever the configured text is.
        commentTv.text = if (isEnable) {
            commentText
        } else {
            view.context.getString(R.string.o4)
        }
    }
}
