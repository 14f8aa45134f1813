/*
 * Inflates the profile groups super topic layout into itself and binds a
 * NativeProfileGroupsSuperTopicModel to it. bindData shows only the first topic in the model's
 * items: its name, a formatted view count and its background image loaded through Fresco. It then
 * installs a TopicClickListener that hands the topic link to the caller's callback. init must
 * inflate the layout before bindData runs, because every view is found with findViewById on this
 * container.
 */
package com.ss.android.buzz.card.supertopic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class NativeProfileGroupsSuperTopicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    companion object {
        /**
         * Both values are pixel sizes converted from dp once and shared by all instances.
         */
        private val cornerRadius = CoreUtils.dpToPx(4)
        private val avatarSize = CoreUtils.dpToPx(52).toInt()
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.profile_buzz_native_profile_groups_super_topic_view, this, true)
    }

    fun bindData(data: NativeProfileGroupsSuperTopicModel, goToContentDetail: (link: String) -> Unit) {
        // A null or empty items list returns before any view is touched, so the views keep what an
        // earlier bind set.
        val topic = data.items?.firstOrNull() ?: return
        val tvTopicName: TextView = findViewById(R.id.tv_topic_name)
        tvTopicName.text = topic.name

        val tvViews: TextView = findViewById(R.id.tv_views)
        tvViews.text = formatViewCount(context, topic.viewCount)

        // A missing background or url clears the image instead of loading one.
        val icon = topic.background?.url?.let { FrescoUriHelper.parseUri(it) }
        if (icon != null) {
            findViewById<FrescoImageView>(R.id.avatar_icon).loadImage(
                icon,
                {
                    setResizeOptions(ResizeOptions(avatarSize, avatarSize))
                },
                {
                    // Low-resolution thumbnail request built from the topic background
                    setImageRequest(topic.background?.createThumbImageRequest())
                },
                {
                    setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius))
                },
                FrescoTrace.create("profile", "profile_groups")
            )
        } else {
            // Clearing the drawable keeps an image from an earlier bind from staying visible.
            findViewById<FrescoImageView>(R.id.avatar_icon).setImageDrawable(null)
        }

        // Each bind replaces the previous click listener.
        setOnClickListener(TopicClickListener(topic, this, goToContentDetail))
    }

    // Counts of 0 and 1 use a different label than all other counts.
    private fun formatViewCount(context: Context, viewCount: Long): String? {
        // Negative counts fail this range check and take the second label.
        return if (viewCount in 0..1) {
            "${CountFormatter.formatCount(context, viewCount)} ${context.getString(R.string.sj)}"
        } else {
            "${CountFormatter.formatCount(context, viewCount)} ${context.getString(R.string.ui)}"
        }
    }
}
