/*
 * Holds the views of one text poll option row: the input, the delete and edit icons and the
 * remaining-character counter, all looked up once at construction.
 */
package com.bytedance.i18n.ugc.publish.vote.item

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.ugc.publish.vote.PollTextChangeListener
import com.ss.android.uilib.helotextview.FontType
import com.ss.android.uilib.helotextview.TypefaceLoader
import world.social.group.video.share.R

class PollTextViewHolder(parentView: ViewGroup) :
    PollViewHolder(
        LayoutInflater.from(
            parentView.context
        ).inflate(R.layout.ugc_publish_ugc_poll_text_section_itemview, parentView, false)
    ) {
    val editText: EditText
    val deleteIv: ImageView
    val editIv: ImageView
    val hintText: TextView
    init {
        editText = itemView.findViewById<EditText>(R.id.ugc_poll_text_itemview_input_et).apply {
            // The regular typeface is applied only when this setting flag is enabled; otherwise
            // the layout's typeface stays.
            if (ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()) {
                typeface = TypefaceLoader.getTypeface(context, FontType.REGULAR)
            }
        }
        deleteIv = itemView.findViewById(R.id.ugc_poll_text_itemview_delete_iv)
        editIv = itemView.findViewById(R.id.ugc_poll_text_itemview_edit_iv)
        hintText = itemView.findViewById(R.id.ugc_poll_text_itemview_hint_tv)
    }

    /**
     * Set once by PollTextBinder.createHolder; its item is re-pointed on every bind so edits reach
     * the bean currently shown.
     */
    var textChangeListener:PollTextChangeListener<PollTextItem>? = null
}
