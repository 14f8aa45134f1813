/*
 * Holds the views of one image poll option. The layout is chosen by UgcSettings.isNewLayout() at
 * inflation. The init block may switch the input to the regular typeface and sets the thumbnail
 * height from the screen width. viewModelHolder is a writable slot for a text-change listener,
 * assigned from outside.
 */
package com.bytedance.i18n.ugc.publish.vote.image

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.publish.vote.PollTextChangeListener
import com.bytedance.i18n.ugc.publish.vote.item.PollViewHolder
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.uilib.helotextview.FontType
import com.ss.android.uilib.helotextview.TypefaceLoader
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R
import kotlin.math.roundToInt

class PollImageViewHolder(parentView: ViewGroup) : PollViewHolder(
    LayoutInflater.from(parentView.context).inflate(
        if (UgcSettings.isNewLayout()) {
            R.layout.ugc_publish_ugc_poll_image_section_itemview
        } else {
            R.layout.ugc_publish_ugc_poll_image_section_itemview_old
        },
        parentView, false
    )
) {
    // Stays null until the code that binds this holder assigns it.
    var viewModelHolder: PollTextChangeListener<PollImageItem>? = null
    val thumbView: FrescoImageView = itemView.findViewById(R.id.ugc_poll_image_section_thumb_iv)
    val placeHolderView: ImageView =
        itemView.findViewById(R.id.ugc_poll_image_section_place_holder_thumb_iv)
    val deleteView: ImageView = itemView.findViewById(R.id.ugc_poll_image_itemview_delete_iv)
    val inputView: EditText = itemView.findViewById(R.id.ugc_poll_text_itemview_input_et)
    val hintView: TextView = itemView.findViewById(R.id.ugc_poll_image_itemview_hint_tv)

    init {
        // When the registry flag is enabled, the input gets the regular typeface; otherwise the
        // layout's font stays.
        val fontSwitcher = ClassRegistry.require(TempSettingFlag::class.java, 141, 2)
        if (fontSwitcher.isEnabled()) {
            inputView.typeface = TypefaceLoader.getTypeface(inputView.context, FontType.REGULAR)
        }
        val layoutParams1 = thumbView.layoutParams
        // For a 1080 px screen at density 3: (1080 − 108) / 2 = 486 px. Integer division drops an
        // odd pixel.
        layoutParams1.height = (ViewUtils.getScreenWidth(itemView.context) - 36.dp().roundToInt()) / 2
        thumbView.layoutParams = layoutParams1
    }
}
