/*
 * A 36dp rank hat that shows a topic's rank and description only for ranks 1 through 10 and hides
 * itself for any other rank. The rank text's styling depends on position: the top three each get
 * bold type and their own color, while ranks 4 to 10 get regular type and the ar color.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.ss.android.buzz.Hat
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.textview.FontManager
import world.social.group.video.share.R

class TopicRankHatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.feed_article_hat_topic_rank_view, this)
        layoutParams =
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    36.dp().toInt()
                )
    }

    /**
     * For example, topicRank 2 makes the view visible, formats b11 with 2, applies bold type with
     * the second color and sets the description from hat.title. A topicRank of 0 or 11 only hides
     * the view and leaves the old text in place.
     */
    fun bindHat(hat: Hat) {
        when (hat.topicRank) {
            in 1..10 -> {
                visibility = View.VISIBLE
                // String.format uses the default locale, so the number inserted into b11 follows
                // that locale's formatting.
                findViewById<SSTextView>(R.id.tv_rank).text =
                        context.resources.getString(R.string.b11)
                                .format(hat.topicRank)
                when (hat.topicRank) {
                    1 -> {
                        findViewById<SSTextView>(R.id.tv_rank).apply {
                            typeface = FontManager.INSTANCE.getSansSerifBold()
                            setTextColor(Color.parseColor("#FF4B0C"))
                        }
                    }
                    2 -> {
                        findViewById<SSTextView>(R.id.tv_rank).apply {
                            typeface = FontManager.INSTANCE.getSansSerifBold()
                            setTextColor(Color.parseColor("#FF7917"))
                        }
                    }
                    3 -> {
                        findViewById<SSTextView>(R.id.tv_rank).apply {
                            typeface = FontManager.INSTANCE.getSansSerifBold()
                            setTextColor(Color.parseColor("#FFA439"))
                        }
                    }
                    else -> {
                        // Ranks 4 to 10 reset both typeface and color, because a view bound again
                        // may still carry bold styling from an earlier top-three rank.
                        findViewById<SSTextView>(R.id.tv_rank).apply {
                            typeface = FontManager.INSTANCE.getSansSerif()
                            setTextColor(ContextCompat.getColor(context, R.color.ar))
                        }
                    }
                }

                findViewById<SSTextView>(R.id.tv_description).text = hat.title
            }
            else -> {
                visibility = View.GONE
            }
        }
    }
}
