/*
 * Shows a loading skeleton for a topic detail screen and picks its content from a settings switch
 * looked up through ClassRegistry. With the switch on, construction inflates a single loading
 * layout and setupViews returns at once. With it off, construction inflates a white layout whose
 * two children get thumbnail and circle-list placeholder drawables, and setupViews can later
 * replace every child with a trends layout that has fixed tab titles. Child lookups go through
 * findCachedView, which memoizes results by id. The view registers with ViewReuseHelper when it is
 * built, and onBindActivity gives it a debounced listener that ignores clicks.
 */
package com.bytedance.i18n.business.topic.uicommon.view.loading

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.bytedance.i18n.business.topic.uicommon.view.TopicDetailSlidingTabLayout
import com.bytedance.i18n.business.topic.uicommon.view.loading.placeholder.CircleListPlaceholderDrawable
import com.bytedance.i18n.business.topic.uicommon.view.loading.placeholder.ThumbnailPlaceholderDrawable
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewPreloadCallback
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class HeloTopicDetailLoadingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), IPreloadAbleView, ViewPreloadCallback {

    private var viewCache: HashMap<Int, View?>? = null

    class HeloTopicDetailLoadingClickListener(
            private val delay: Long,
            mInterval: Long) : DebouncedClickListener(mInterval) {
        override fun onDebouncedClick(v: View) {

        }
    }

    init {
        // setupViews reads the same switch, so both methods agree on which layout is present as
        // long as the setting does not change between the two calls.
        if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled) {
            inflate(context, R.layout.topicuicommon_loading, this)
        } else {
            inflate(context, R.layout.topicuicommon_view_topic_detail_loading, this)
            setBackgroundColor(Color.WHITE)
            // Both ids must exist in this layout, or the non-null assertion throws during
            // construction.
            ViewCompat.setBackground(findCachedView(R.id.loading_placeholder)!!, ThumbnailPlaceholderDrawable())
            ViewCompat.setBackground(findCachedView(R.id.feed_loading_placeholder)!!, CircleListPlaceholderDrawable())
        }
        ViewReuseHelper.register(this, context)
    }

    // Swaps the content for the trends loading layout with placeholder tab titles.
    fun setupViews() {
        if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled) {
            return
        }
        // Existing children are removed first, so the trends layout becomes the only content.
        removeAllViews()
        inflate(context, R.layout.topicuicommon_view_trends_topic_detail_loading, this)
        // The cast throws if the lookup returns null or a view of another type.
        val topicDetailTabs = findCachedView(R.id.topic_sliding_tabs) as TopicDetailSlidingTabLayout
        // The four titles are read from the current context's resources on each call and passed in
        // this fixed order.
        topicDetailTabs.setTitlesNoViewPager(listOf(
                context.resources.getString(R.string.rz),
                context.resources.getString(R.string.ow),
                context.resources.getString(R.string.ah),
                context.resources.getString(R.string.e6)))
        // A clickable view with an empty handler takes the taps on that area, so they trigger
        // nothing.
        findCachedView(R.id.cover_topic_sliding_tabs)!!.setOnClickListener(NoOpClickListener)
    }

    override fun onBindActivity(activity: Activity) {

        // The listener makes the whole view clickable, so taps are taken here and do nothing.
        DebouncedClickListener.DEFAULT_INTERVAL.let { interval : Long ->
            setOnClickListener(HeloTopicDetailLoadingClickListener(interval, interval))
        }
    }

    override fun onPreloadComplete() {

    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null is treated as a miss, so an absent id is looked up again each time.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * A single object is enough because the listener keeps no state.
     */
    object NoOpClickListener : OnClickListener {
        override fun onClick(v: View?) {

        }
    }
}
