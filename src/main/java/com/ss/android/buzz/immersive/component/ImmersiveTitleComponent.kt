/*
 * Adds the title bar to an immersive video feed fragment and keeps it in step with scrolling and
 * the mute setting. When the feed loads, the title is inflated from the ViewStub carried in the
 * state, its close, search and mute buttons are wired, and the mute state for "immersive_channel"
 * is observed to update the icon. Later loads only make the stub visible again. Once the
 * RecyclerView is ready, a scroll listener records the scroll state and forwards each scroll delta
 * to the title. In BuzzImmersiveActivity, that listener also restores a missing background when
 * scrolling up near the top.
 */
package com.ss.android.buzz.immersive.component

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.settings.AndroidGoPreInstallConfig
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentState
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.BuzzImmersiveActivity
import com.ss.android.buzz.immersive.event.MuteClickEvent
import com.ss.android.buzz.immersive.helper.ImmersiveHelperConfig
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.immersive.overdrawoptimizer.ImmersiveOverDrawOptimizer
import com.ss.android.buzz.immersive.view.BuzzVideoFeedTitle
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.logParams
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

/**
 * Vertical Feed Title Component
 *
 */
class ImmersiveTitleComponent(fragment: FeedFragment, private val pageId: Long) : FragmentComponent(fragment) {

    /**
     * Resolved from the registry when the component is constructed; it backs both the mute button
     * and the icon updates.
     */
    private val muteSettings: MuteEventService = ClassRegistry.require(MuteEventService::class.java, 582, 1)

    /**
     * Stays null until inflateTitle succeeds; every callback uses ?. so scroll or mute events that
     * arrive earlier are dropped.
     */
    private var titleView: BuzzVideoFeedTitle? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Starts at -1, which matches no RecyclerView scroll state, so until the first state
        // change the title is told the scroll is not a touch drag.
        var scrollState: Int? = -1
        var isScrollingDown = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            scrollState = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            isScrollingDown = dy > 0

            // The exact-class comparison excludes subclasses of BuzzImmersiveActivity; only an
            // upward scroll (dy < 0) in that activity can restore the background.
            if (dy < 0 && recyclerView.context::class.java == BuzzImmersiveActivity::class.java) {
                if (ImmersiveOverDrawOptimizer.isBackgroundMissing(recyclerView.context)) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    // A missing or non-linear layout manager gives -1, which passes this check, as
                    // does a first visible position of 0 or no visible item.
                    if ((layoutManager?.findFirstVisibleItemPosition() ?: -1) <= 0) {
                        ImmersiveOverDrawOptimizer.refreshBackground(recyclerView.context)
                    }
                }
            }

            // The third argument is true only while the user is dragging; the scroll helper is
            // looked up from the fragment's services on every callback.
            titleView?.onScrolled(
                dy,
                recyclerView,
                scrollState == RecyclerView.SCROLL_STATE_TOUCH_SCROLL,
                fragment.services.get(ImmersiveHelperConfig::class.java) as ImmersiveScrollHelper?
            )
        }
    }

    override fun onFeedLoaded(model: ComponentState) {
        super.onFeedLoaded(model)
        inflateTitle(model.title)
        // Runs on every feed load, not only on first inflation; if the fragment is not a
        // LifecycleOwner, null is passed.
        registerMuteReceiver(fragment as? LifecycleOwner)
    }

    override fun onRecyclerReady(model: ComponentModel) {
        super.onRecyclerReady(model)
        // Removing first keeps a repeated onRecyclerReady from adding the same listener twice.
        fragment.recyclerView?.removeOnScrollListener(scrollListener)
        fragment.recyclerView?.addOnScrollListener(scrollListener)
    }

    private fun applyTitleStyle(title: BuzzVideoFeedTitle) = AndroidGoPreInstallConfig.FeedSettingValue.applyStyle(title)

    private fun registerMuteReceiver(lifecycleOwner: LifecycleOwner?) {
        muteSettings.observeMute(lifecycleOwner, "immersive_channel") {
            titleView?.updateMuteIcon(it)
        }
    }

    private fun setupTitle(title: BuzzVideoFeedTitle) {
        title.setOnClickListener {
            // Swallow clicks on the title bar
        }
        title.updateTitleBackground()
        setupCloseButton(title)
        setupSearchButton(title)
        setupMuteButton(title)

        // Style and layout params are applied after the buttons are wired, and applyLayoutParams
        // sets a fixed height pinned to the top.
        applyTitleStyle(title)
        applyLayoutParams(title, title.context)
    }

    private fun setupCloseButton(title: BuzzVideoFeedTitle) {
        // The activity is finished with source "button" only when it is a BuzzAbsActivity;
        // otherwise the tap does nothing.
        title.findViewById<SimpleImageView>(R.id.close).setOnClickListener {
            (fragment.activity as? BuzzAbsActivity)?.finishWithSource("button")
        }
    }

    private fun setupMuteButton(title: BuzzVideoFeedTitle) {
        title.findViewById<SimpleImageView>(R.id.mute).setOnClickListener {
            muteSettings.setMuted("immersive_channel", !title.isSoundOn())
            // isSoundOn() is read again after setMuted, reporting 0 when it is true and 1 when it
            // is false.
            sendEvent(MuteClickEvent(if (title.isSoundOn()) 0 else 1, fragment.categoryId))
        }
    }

    private fun setupSearchButton(title: BuzzVideoFeedTitle) {
        title.updateSearchVisibility()
        // Debounced so repeated taps within the default interval do not open search more than
        // once.
        title.findViewById<SimpleImageView>(R.id.search).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                openUrlWithCallback("//buzz/search", title.context) {
                    putInt("style", 0)
                    putString("from", "immersion")
                    putString("search_from", "immersion")
                    putLong("page_id", pageId)
                    putInt("page_type", 1)
                    // The search page receives the same trace_id the fragment's event parameters
                    // hold.
                    putString("trace_id", fragment.eventParamHelper.getParam("trace_id"))
                    // logParams receives a child of the fragment's helper, with search_enter_from
                    // set on the child.
                    logParams(EventParamHelper(fragment.eventParamHelper, "javaClass").apply {
                        putParam("search_enter_from", "immersive_viewer")
                    })
                }
            }
        })
    }

    private fun inflateTitle(stub: ViewStub?) {
        // Before the fragment is ready, nothing is inflated and titleView stays null, so a later
        // feed load tries again.
        if (!fragment.isFragmentReady()) {
            return
        }

        // A ViewStub can inflate only once, so after the first success later loads just show it
        // again.
        if (titleView == null) {
            stub?.layoutResource = layoutRes
            // If the stub is null or the inflated view is not a BuzzVideoFeedTitle, titleView
            // stays null and setup is skipped.
            titleView = stub?.inflate() as? BuzzVideoFeedTitle
            titleView?.run { setupTitle(this) }
        } else {
            stub?.visibility = View.VISIBLE
        }
    }

    private fun applyLayoutParams(title: BuzzVideoFeedTitle, context: Context) {
        (title.layoutParams as? FrameLayout.LayoutParams)?.apply {
            // The 56dp height goes through ViewUtils.dpToPx and is truncated to Int.
            height = ViewUtils.dpToPx(context, 56).toInt()
            gravity = Gravity.TOP
        }.also {
            // Assigning the params back makes the view apply the changed height and gravity.
            title.layoutParams = it
        }
    }

    companion object {
        private val layoutRes = R.layout.feed_buzz_video_feed_title
    }
}
