/*
 * A 36dp trending strip that builds its title from optional forum info and shows an arrow when a
 * link is present. On click it hands the link to the caller and then reports a click event. The
 * event is an anonymous AsyncEvent carrying the group id, position and category name, and it is
 * passed to AsyncEventDispatcher.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.TrendingForumInfo
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.SSTextView
import org.json.JSONObject
import world.social.group.video.share.R

class TrendingNowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.feed_trending_now_status_view, this)
        layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                36.dp().toInt()
            )
    }

    /**
     * The caller supplies the event name, and the three params are added together as one JSON
     * object.
     */
    private fun trackEvent(
        event: String,
        groupId: Long,
        categoryName: String,
        position: String
    ) {
        val body = object : AsyncEvent() {
            override fun getEventName() = event
        }.apply {
            addJsonParams(
                JSONObject().apply {
                    put("group_id", groupId)
                    put("position", position)
                    put("category_name", categoryName)
                }
            )
        }
        AsyncEventDispatcher.dispatch(body)
    }

    fun bindView(
        defaultTitle: CharSequence,
        forumInfo: TrendingForumInfo?,
        link: String?,
        groupId: Long,
        categoryName: String,
        position: String,
        linkAction: (String) -> Unit
    ) {
        // Without forumInfo the default title is kept. Trend type 0 gives "No.<rank>: <name>", so
        // rank 3 and name Foo give "No.3: Foo"; type 1 puts the bkj string before the name
        // instead.
        var title: CharSequence = defaultTitle
        if (forumInfo != null) {
            // Any other trend type hides the view but keeps the default title; nothing in this
            // method sets the view visible again.
            when (forumInfo.trendType) {
                0 -> title = "No.${forumInfo.rank}: ${forumInfo.forumName}"
                1 -> title = "${resources.getString(R.string.bkj)}: ${forumInfo.forumName}"
                else -> setVisibility(View.GONE)
            }
        }
        findViewById<SimpleImageView>(R.id.status_icon).setImageResource(R.drawable.acb)

        findViewById<SSTextView>(R.id.status_text).text = title

        // A null or empty link hides the arrow icon.
        if (!link.isNullOrEmpty()) {
            findViewById<SimpleImageView>(R.id.iv_direct).visibility = View.VISIBLE
        } else {
            findViewById<SimpleImageView>(R.id.iv_direct).visibility = View.GONE
        }

        setBackgroundColor(Color.WHITE)
        // The listener captures this call's link and callback and replaces any earlier listener. A
        // null link makes clicks do nothing, while any non-null link, even an empty one, runs
        // linkAction before the event is sent.
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                link?.let {
                    linkAction(it)
                    trackEvent(
                        "trending_now_click",
                        groupId,
                        categoryName,
                        position
                    )
                }
            }
        })
    }
}
