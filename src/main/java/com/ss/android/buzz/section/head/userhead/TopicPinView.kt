/*
 * A pin label that inflates its layout, shows a pin icon beside a title, and hides itself when the
 * title is empty. The icon is chosen once at construction from the rebranding flag and reused on
 * every setTitle call.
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
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class TopicPinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * With rebranding, a9q is tinted with b2, as in SuperTopicStatusView; otherwise z9 is used
     * untinted. Either result may be null, which leaves the icon empty.
     */
    private val pinDrawable: Drawable? =
        if (rebrandingOptIn) {
            ResourcesCompat.getDrawable(context.getResources(), R.drawable.a9q, null)?.apply {
                setTint(ContextCompat.getColor(context, R.color.b2))
            }
        } else {
            ResourcesCompat.getDrawable(context.getResources(), R.drawable.z9, null)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.feed_article_topic_pin_view, this)
    }

    fun setTitle(typeTitle: CharSequence) {
        // Hiding does not skip the rest of the method: icon, text and color are set even for an
        // empty title, so the view is ready if it is shown later.
        if (typeTitle.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }

        findViewById<SimpleImageView>(R.id.pin_icon).setImageDrawable(pinDrawable)
        findViewById<SSTextView>(R.id.pin_text).text = typeTitle
        findViewById<SSTextView>(R.id.pin_text).setTextColor(CoreColorUtils.getColor(R.color.b2))
    }
}
