/*
 * Title bar for a vertical immersive page. It inflates one of two layouts chosen by the rebranding
 * flag, keeps the stored immersive-mute setting in line with the mute service, and shows a close
 * button plus an optional search entrance. The host calls onInitActivityRelatedInfo once an
 * Activity is known, to hook volume changes and the close click, then calls bindData for each item
 * to refresh mute, close visibility and the search entrance. Attaching goes through the companion
 * attachToWindow, which may notify FeedPreloadHelper before performAttach runs the real
 * super.onAttachedToWindow.
 */
package com.ss.android.buzz.immersive.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.bytedance.i18n.android.feed.settings.enableStatusBarInImmersive
import com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagB
import com.bytedance.i18n.android.feed.settings.FeedSettingValue
import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.sdk.standard.video.volume.VolumeObserver
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.event.SearchBoxShowEvent
import com.ss.android.buzz.event.ViewEventTracker
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.immersive.action.CloseAction
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.helper.PageHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * 竖屏沉浸页的标题栏
 */
class BuzzImmersiveVerticalTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView {

    /**
     * Volume is observed only when the activity is a LifecycleOwner: a reported volume of 0 marks
     * "video_channel" muted, and any other value unmutes it. The close button is wired either way.
     */
    override fun onInitActivityRelatedInfo(activity: Activity) {
        (activity as? LifecycleOwner)?.let { lifecycleOwner ->
            val videoRunningGodImpl = ClassRegistry.require(MuteEventService::class.java, 582, 1)
            VolumeObserver.observe(lifecycleOwner) {
                videoRunningGodImpl.setMute("video_channel", it == 0)
            }
        }
        setupCloseButton()
    }

    private fun syncMuteState() {
        // 视频频道已静音时保持静音，否则沿用本地设置
        val muteSvr = ClassRegistry.require(MuteEventService::class.java, 582, 1)
        // Values are combined with OR. For example, service muted and setting false stores true,
        // while both false stores false. This step never turns a stored true back to false.
        val isMute = muteSvr.isMute("video_channel") || SettingsProvider.getLocalSettings(IFeedLocalSettings::class).getIsImmersiveMute()
        SettingsProvider.getLocalSettings(IFeedLocalSettings::class).setIsImmersiveMute(isMute)
    }

    private fun setupCloseButton() {
        // A click first dispatches CloseAction to the page's action dispatcher, then goes back.
        // Both steps are skipped when the context is not a BuzzAbsActivity.
        findViewById<SimpleImageView>(R.id.close_img).setOnClickListener {
            (context as? BuzzAbsActivity)?.let { it ->
                PageHelper.getActionDispatcher(it)?.dispatch(CloseAction())
            }
            (context as? BuzzAbsActivity)?.onBackPressed()
        }
    }

    /**
     * Runs mute sync, then close visibility, then the search entrance. Passing true for
     * hideCloseButton hides the close icon.
     */
    fun bindData(eventParamHelper: EventParamHelper, lifecycleOwner: LifecycleOwner, localCommentId: Long? = null, hideCloseButton: Boolean) {
        syncMuteState()
        setCloseVisible(hideCloseButton)
        refreshSearchEntranceIcon(eventParamHelper, lifecycleOwner, localCommentId)
    }

    private fun refreshSearchEntranceIcon(eventParamHelper: EventParamHelper, lifecycleOwner: LifecycleOwner, localCommentId: Long?) {
        // The entrance shows only when both the search feature service and the launch setting
        // allow it. Otherwise the else branch hides it.
        if (ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).isSearchEnabled() &&
            SettingsProvider.getSettings(IFeedLaunchSettings::class).enableShowSearchEntranceInVerticalImmersive()) {
            findViewById<SimpleImageView>(R.id.search_entrance).visibility = View.VISIBLE

            val categoryName = eventParamHelper.getParam("category_name")
            // An exposure event is sent on every bind where the entrance is visible, not just the
            // first one.
            SearchBoxShowEvent(position = "vertical_immersive_viewer",categoryName = categoryName).sendEvent()

            // The listener is rebuilt on each bind so that it captures the current
            // eventParamHelper and localCommentId. Clicks are debounced with the default interval.
            findViewById<SimpleImageView>(R.id.search_entrance).setOnClickListener (
                SearchEntranceClickListener(DebouncedClickListener.DEFAULT_INTERVAL,titleView = this, eventParamHelper = eventParamHelper, localCommentId = localCommentId)
            )

            // The guide bubble is one-shot: the stored flag is cleared below, so at most one
            // bubble is scheduled per true flag.
            if (SettingsProvider.getLocalSettings(IFeedLocalSettings::class).immersiveVerticalSearchEntranceTipShow) {
                val immersiveVerticalSearchEntranceGuide = CommonBubble(
                    context,
                    findViewById<SimpleImageView>(R.id.search_entrance),
                    "ImmersiveVerticalSearchEntranceGuide",
                    BubbleParams(
                        touchable = CommonBubbleTouchable.ENABLE,
                        text = context.getString(R.string.b8y),
                        arrowDirection = ArrowDirection.UP,
                        strokeColorRes = R.color.aw,
                        fillColorRes = R.color.at
                    ),
                    listOf("BuzzImmersiveVerticalFragment"),
                    364,
                    ImmersiveTipConfig()
                )

                // 延迟500ms展示引导气泡，5s后隐藏
                lifecycleOwner.lifecycle.coroutineScope.launch {
                    // The coroutine runs in the lifecycle scope, so if the lifecycle ends first
                    // the show or hide is skipped. The bubble appears 500 ms after bind and is
                    // hidden 5000 ms later, about 5.5 s after bind.
                    delay(500)
                    immersiveVerticalSearchEntranceGuide.show()
                    delay(5000)
                    immersiveVerticalSearchEntranceGuide.tryHide()
                }
                // The flag is cleared as soon as the bubble is scheduled, before it shows. If the
                // page closes within 500 ms, the tip is not offered again.
                SettingsProvider.getLocalSettings(IFeedLocalSettings::class).immersiveVerticalSearchEntranceTipShow = false
            }
        } else {
            // GONE removes the entrance from layout, so it takes no space.
            findViewById<SimpleImageView>(R.id.search_entrance).visibility = View.GONE
        }
    }

    private fun applyLegacyStyle() {
        FeedSettingValue.LegacyStyle.applyTo(this)
    }

    /**
     * 是否隐藏关闭icon
     */
    private fun setCloseVisible(hideCloseButton: Boolean) {
        findViewById<SimpleImageView>(R.id.close_img).visibility =
            if (hideCloseButton) View.GONE else View.VISIBLE
    }

    /**
     * This is a nested class, not an inner one, so it receives the title view explicitly in order
     * to use its context.
     */
    class SearchEntranceClickListener(
        interval: Long,
        private val titleView: BuzzImmersiveVerticalTitleView,
        private val eventParamHelper: EventParamHelper,
        private val localCommentId: Long?) : DebouncedClickListener(interval) {

        override fun onDebouncedClick(v: View?) {
            // A null view is ignored.
            v?.let {
                // Opens the search route with these extras. Log params are copied into a new
                // EventParamHelper that adds search_enter_from, then written into the same bundle.
                openUrlWithCallback(
                    "//buzz/search",
                    titleView.context
                ) {
                    putInt("style", 0)
                    putString("from", "vertical_immersion")
                    putString("search_from", "vertical_immersion")
                    putString("search_position", "vertical_immersive_viewer")
                    putInt("page_type", 1)
                    putBoolean("show_trends", true)
                    putString("trace_id", eventParamHelper.getParam("trace_id"))
                    putString("category_name", eventParamHelper.getParam("category_name"))
                    val logParam = EventParamHelper(eventParamHelper, "javaClass")
                    logParam.put("search_enter_from", "vertical_immersive_viewer")
                    EventLogger.putParams(this, logParam)
                }
                // Reports localCommentId, which may be null, after the route is requested.
                ViewEventTracker.report(localCommentId,0)
            }
        }
    }

    /**
     * super is not called here directly. attachToWindow calls performAttach, which does it.
     */
    override fun onAttachedToWindow() {
        attachToWindow(this)
    }

    fun performAttach() {
        super.onAttachedToWindow()
    }

    companion object {
        @JvmStatic
        fun attachToWindow(view: BuzzImmersiveVerticalTitleView) {
            // FeedPreloadHelper is notified only when the launch optimization config is off. The
            // super attach always runs afterwards.
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.onAttachedToWindow(view)
            }
            view.performAttach()
        }
    }

    init {
        // The rebranding flag picks the layout, and every later findViewById depends on that
        // layout having close_img and search_entrance.
        val id = if (rebrandingConfigFlagB) {
            R.layout.feed_buzz_immersive_vertical_title_view_rebranding
        } else {
            R.layout.feed_buzz_immersive_vertical_title_view
        }

        inflate(context, id,this)
        // Mute is synced at construction, so the stored flag is consistent even before bindData is
        // called.
        syncMuteState()
        // The legacy style applies only to the non-rebranding layout when the status bar is
        // disabled in immersive mode.
        if (!rebrandingConfigFlagB && !enableStatusBarInImmersive) {
            applyLegacyStyle()
        }
        ViewReuseHelper.bindContext(this, context)
    }

    /**
     * Passed as the guide bubble's DialogConfig: unmanaged, priority 1, and ignoring limits.
     */
    class ImmersiveTipConfig : DialogConfig {
        override val isManaged: Boolean = false

        override val priority: Int = 1

        override val ignoreLimit: Boolean = true
    }
}
