/*
 * A status strip that shows one of three icon-and-text combinations, chosen by an integer code.
 * Its height, its layout and the first combination's icon and text color depend on the rebranding
 * opt-in flag. The tinted pin drawable is built once per instance and reused, while the other
 * icons are loaded by resource id on each call. Any two instances compare equal, because equality
 * and hashing depend only on the runtime class.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class SuperTopicStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * This is loaded once when the view is created and tinted with b2. It is null if the resource
     * cannot be loaded, and then status 1 under rebranding sets no image.
     */
    val pinDrawable: Drawable? = ResourcesCompat.getDrawable(context.resources, R.drawable.a9q, null)?.apply {
        setTint(ContextCompat.getColor(context, R.color.b2))
    }

    /**
     * The height is 32dp when the flag is on and 36dp otherwise. It is captured at construction,
     * so a later flag change affects only views created afterwards.
     */
    private val statusHeight = if (rebrandingOptIn) 32.dp().toInt() else 36.dp().toInt()

    init {
        LayoutInflater.from(context).inflate(RebrandingHelper.select(R.layout.feed_super_topic_status_view, R.layout.feed_rebranding_super_topic_status_view), this)
        layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                statusHeight
            )
    }

    fun setStatus(status: Int) {
        // The view is made visible for every code. Codes other than 1, 2 and 3 leave the icon and
        // text as they were.
        visibility = View.VISIBLE
        when (status) {
            1 -> {
                findViewById<SimpleImageView>(R.id.status_icon).setImageDrawable(
                    if (rebrandingOptIn) {
                        pinDrawable
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.z9, null)
                    }
                )
                findViewById<SSTextView>(R.id.status_text).text = resources.getText(R.string.sp)
                // With rebranding, both the pin tint and this text use b2; otherwise the text uses
                // f4.
                findViewById<SSTextView>(R.id.status_text).setTextColor(ContextCompat.getColor(context, if (rebrandingOptIn) R.color.b2 else R.color.f4))
            }
            2 -> {
                findViewById<SimpleImageView>(R.id.status_icon).setImageResource(R.drawable.aa_)
                findViewById<SSTextView>(R.id.status_text).text = resources.getText(R.string.so)
                findViewById<SSTextView>(R.id.status_text).setTextColor(ContextCompat.getColor(context, R.color.f1))
            }
            3 -> {
                findViewById<SimpleImageView>(R.id.status_icon).setImageResource(R.drawable.abt)
                findViewById<SSTextView>(R.id.status_text).text = resources.getText(R.string.sq)
                findViewById<SSTextView>(R.id.status_text).setTextColor(ContextCompat.getColor(context, R.color.ar))
            }
        }
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other instance of exactly this class counts as equal, which matches hashCode, since
        // that also depends only on the class.
        if (javaClass != other?.javaClass) return false
        return true
    }

}
