/*
 * Inflates a fixed layout and fills it from a SuperTopicPreview with the topic name, a members
 * line and the avatar image. setSuperTopicStyle uses the preview's ready-made members text when it
 * is non-empty. Only when that text is null or empty does it format memberCount through
 * formatMemberCount and append a string resource.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.SuperTopicPreview
import com.ss.android.buzz.topic.BuzzTopicAvatarView
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class SuperTopicPreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.zd, this)
    }

    /**
     * A null preview is accepted. The name becomes empty, the count falls back to 0, and the
     * avatar gets a null image with style 0.
     */
    fun setSuperTopicStyle(preview: SuperTopicPreview?) {
        findViewById<TextView>(R.id.tv_topic_name).setText(preview?.name ?: "")
        val membersText: String? = preview?.membersText
        if (!TextUtils.isEmpty(membersText)) {
            findViewById<TextView>(R.id.tv_members).setText(membersText)
        } else {
            val updatedCount: Long = (preview?.memberCount ?: 0).toLong()
            findViewById<TextView>(R.id.tv_members).setText(formatMemberCount(context, updatedCount))
        }

        findViewById<BuzzTopicAvatarView>(R.id.topic_preview_thumb_iv).setAvatarRingColor(Color.parseColor("#f4f5f6"))
        findViewById<BuzzTopicAvatarView>(R.id.topic_preview_thumb_iv).setLabelEnable(BuzzSPModel.topicLabelConfig.value)
        findViewById<BuzzTopicAvatarView>(R.id.topic_preview_thumb_iv).setImage(preview?.image,
            preview?.imageStyle ?: 0)
    }

    /**
     * Counts 0 and 1 take one string resource after the formatted number, and every other value,
     * negatives included, takes the other. For example, 1 uses the first resource, while 5 or -1
     * use the second.
     */
    private fun formatMemberCount(context: Context, memberCount: Long): String {
        return if (memberCount >= 0 && memberCount <= 1) {
            String.format("%s %s", CountFormatter.formatCount(context, memberCount, null), context.getString(R.string.pp))
        } else {
            String.format("%s %s", CountFormatter.formatCount(context, memberCount, null), context.getString(R.string.rw))
        }
    }
}
