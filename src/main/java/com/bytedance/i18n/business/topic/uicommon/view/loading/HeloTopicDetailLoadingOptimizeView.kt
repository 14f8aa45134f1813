/*
 * Builds a white skeleton screen from a fixed layout and gives three of its child views scalable
 * placeholder drawables as backgrounds. Construction inflates the layout and finds each child
 * through findCachedView, which memoizes lookups by id in a map it creates on first use. The view
 * then registers itself with ViewReuseHelper. Once onBindActivity is called, the view carries a
 * debounced click listener whose handler does nothing.
 */
package com.bytedance.i18n.business.topic.uicommon.view.loading

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.bytedance.i18n.business.topic.uicommon.view.loading.placeholder.AvatarPlaceholderDrawable
import com.bytedance.i18n.business.topic.uicommon.view.loading.placeholder.DescPlaceholderDrawable
import com.bytedance.i18n.business.topic.uicommon.view.loading.placeholder.HeaderPlaceholderDrawable
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewPreloadCallback
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class HeloTopicDetailLoadingOptimizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IPreloadAbleView, ViewPreloadCallback {

    /**
     * Created on the first lookup; it stores whatever findViewById returned for each id, null
     * included.
     */
    private var viewCache: HashMap<Int, View?>? = null


    class OptimizeViewClickListener(
        private val delay: Long,
        mInterval: Long) : DebouncedClickListener(mInterval) {
        override fun onDebouncedClick(v: View) {

        }
    }

    init {
        inflate(context, R.layout.topicuicommon_view_topic_detail_loading_optimize, this)
        setBackgroundColor(Color.WHITE)
        // Each of these three ids must exist in the inflated layout, or the non-null assertion
        // throws during construction.
        ViewCompat.setBackground(findCachedView(R.id.header_placeholder)!!, HeaderPlaceholderDrawable())
        ViewCompat.setBackground(findCachedView(R.id.desc_placeholder)!!, DescPlaceholderDrawable())
        ViewCompat.setBackground(findCachedView(R.id.feed_loading_placeholder)!!, AvatarPlaceholderDrawable())

        ViewReuseHelper.register(this, context)
    }

    override fun onBindActivity(activity: Activity) {
        // Setting a listener makes the view clickable, so taps on the skeleton land here and have
        // no effect; the one default interval is passed as both constructor arguments.
        DebouncedClickListener.DEFAULT_INTERVAL.let { interval : Long ->
            setOnClickListener(OptimizeViewClickListener(interval, interval))
        }
    }

    override fun onPreloadComplete() {

    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss, so an id missing from the layout is searched again on
        // every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
