/*
 * Inflates the chat input row and keeps its send button in step with the text. The button is
 * enabled with one drawable when the text has non-blank content, and disabled with another when
 * the text is empty or whitespace only. Callers use the getters to reach the edit text, emoji
 * button and send button and attach their own behavior.
 */
package com.bytedance.i18n.im.publisher

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.edittext.at.MentionEditText
import com.ss.android.utils.ui.SimpleTextWatcher
import world.social.group.video.share.R

class ChatMessageInputLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val sendDisabledDrawable: Drawable? = context.getDrawable(R.drawable.ad9)

    private val sendEnabledDrawable: Drawable? = context.getDrawable(R.drawable.ad_)

    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_im_chat_input, this)
        findViewById<MentionEditText>(R.id.im_input_edit_text).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val text: String? = s?.toString()
                // For example, typing only spaces leaves the send button disabled, while a single
                // letter enables it.
                if (text == null || text.isBlank()) {
                    findViewById<AppCompatImageView>(R.id.im_input_send).setImageDrawable(sendDisabledDrawable)
                    findViewById<AppCompatImageView>(R.id.im_input_send).isEnabled = false
                } else {
                    findViewById<AppCompatImageView>(R.id.im_input_send).setImageDrawable(sendEnabledDrawable)
                    findViewById<AppCompatImageView>(R.id.im_input_send).isEnabled = true
                }
            }
        })
    }

    /**
     * Each getter looks the view up by id on every call instead of caching it.
     */
    fun getInputEditText(): MentionEditText {
        return findViewById(R.id.im_input_edit_text)
    }

    fun getEmojiButton(): View {
        return findViewById<AppCompatImageView>(R.id.im_input_emoji)
    }

    fun getSendButton(): View {
        return findViewById<AppCompatImageView>(R.id.im_input_send)
    }
}
