/*
 * Provides the search box view for the trends title bar. It inflates its layout into this
 * ConstraintLayout and registers the context with ViewReuseHelper so the view can be preloaded and
 * reused. It exposes the background and text child views, and updateSearchBg recolors the
 * background's tint and alpha.
 */
package com.bytedance.i18n.business.topic.refactor.trends.titlebar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import world.social.group.video.share.R

class TrendTopicSearchInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), IPreloadAbleView {

    init {
        inflate(context, R.layout.trendstopic_trend_topic_search_input_view, this)
        ViewReuseHelper.bindContext(this@TrendTopicSearchInputView, context)
    }

    /**
     * Both getters call findViewById on every access instead of caching the child view.
     */
    val searchBg: View get() = findViewById(R.id.search_bg)
    val textView: TextView get() = findViewById(R.id.search_edit_text)

    override fun bindActivity(activity: Activity) {
        super.bindActivity(activity)
    }

    /**
     * A null tint keeps the current tint. A null alpha resets it to 255, fully opaque; for
     * example, updateSearchBg(null, 128) leaves the tint and sets half alpha.
     */
    fun updateSearchBg(tint: Int?, alpha: Int?) {
        tint?.let { searchBg.background.setTint(it) }
        searchBg.background.alpha = alpha ?: 255
    }
}
