/*
 * Shows a guide bubble for the page read task, limited by a counter in local settings, and handles
 * the task entry click. attachToFragment checks that counter, builds a CommonBubble anchored to
 * the given view, ties its hiding to the fragment's visibility and shows it. The bubble's callback
 * logs an event and bumps the counter, so once the count reaches three no more bubbles are built.
 * setUrl stores the page URL, which show reports before it notifies the share listener and opens
 * the task through the core service.
 */
package com.ss.android.buzz.polaris.task

import android.content.Context
import android.view.View
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.service.PolarisCoreService
import com.ss.android.buzz.polaris.service.PolarisPageListener
import com.ss.android.buzz.polaris.statistics.StatisticEvents
import com.ss.android.buzz.settings.IPolarisLocalSettings
import com.ss.android.buzz.sharetoast.ShareToastListener
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.page.VisibilityListener
import com.ss.android.uilib.base.page.fragmentvisibility.VisibilityAwareFragment
import world.social.group.video.share.R

@ServiceBinding(PolarisPageListener::class)
class PageReadTaskGuide : PolarisPageListener {
    private val settings = SettingsManager.obtainLocalSettings(IPolarisLocalSettings::class)
    /**
     * Last URL given to setUrl; show reports this value, so setUrl must run before show for the
     * event to carry the current page's URL.
     */
    private var currentUrl = ""

    override fun isPopupEnabled(): Boolean = settings.isFeedReadTaskPopupEnable()

    // 三次机会弹出气泡
    private fun shouldShowGuide(): Boolean = settings.getPolarisTimerStopShowGuideTimes() < 3

    // 每次曝光后三次机会数-1
    private fun incrementGuideTimes() {
        // Read-modify-write of the stored count: starting from 0, three calls reach 3 and
        // shouldShowGuide then stays false, since nothing here lowers the count.
        settings.setPolarisTimerStopShowGuideTimes(settings.getPolarisTimerStopShowGuideTimes() + 1)
    }

    private fun runIfShouldShow(action: () -> Unit) {
        if (shouldShowGuide()) {
            action()
        }
    }

    override fun setUrl(url: String) {
        currentUrl = url
    }

    private fun bindBubble(fragment: VisibilityAwareFragment?, bubble: CommonBubble?) {
        // Each call adds a new listener, which hides the bubble whenever the fragment turns
        // invisible; a null fragment registers nothing and a null bubble makes the hide a no-op.
        fragment?.addVisibilityListener(object : VisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) {
                if (!visible) {
                    bubble?.tryHide()
                }
            }
        })
        bubble?.show()
    }

    private fun reportUrlEvent(url: String, showCoinAnimation: Boolean) {
        // The url param is always added, and the type param only when showCoinAnimation is true,
        // which show in this class never passes.
        val asyncEvent: AsyncEvent = ReadTaskStayEvent().apply {
            addParams(mapOf("url" to url))
            if (showCoinAnimation) {
                addParams(mapOf("type" to "coin_pattern_animation"))
            }
        }
        AsyncEventDispatcher.dispatch(asyncEvent)
    }

    override fun show(context: Context, enterFrom: String) {
        reportUrlEvent(currentUrl, false)
        ClassRegistry.require(ShareToastListener::class.java, 260, 2).onShareSuccess("zplan")
        ClassRegistry.require(PolarisCoreService::class.java, 214, 2).openTask(context, enterFrom, null)
    }

    private fun createBubble(context: Context?, view: View?, position: PageReadTaskPosition?): CommonBubble? {
        // A null position falls back to DEFAULT, which then selects the non-immersive fill color
        // and is the name sent with the tips event.
        val safePosition = position ?: PageReadTaskPosition.DEFAULT
        return view?.let { anchorView ->
            CommonBubble(
                anchorView.context,
                anchorView,
                "FirstShowTimerStopGuide",
                BubbleParams(
                    touchable = CommonBubbleTouchable.DISABLE,
                    textRes = R.string.ble,
                    fillColorRes = if (safePosition == PageReadTaskPosition.IMMERSIVE_VIEWER) R.color.e else R.color.aw
                ),
                listOf("PopularFeedFragment", "BuzzImmersiveFragment", "BuzzImmersiveVerticalFragment", "DetailContentFragment"),
                164,
                CalloConfig(),
                {
                    // Runs whenever CommonBubble invokes this callback: it logs the position name
                    // and uses up one of the three chances counted in settings.
                    sendEvent(StatisticEvents.StopCountdownTipsEvent(safePosition.name))
                    incrementGuideTimes()
                }
            )
        }
    }

    override fun attachToFragment(fragment: VisibilityAwareFragment?, anchorView: View?, position: PageReadTaskPosition?) {
        runIfShouldShow {
            // The bubble is null when anchorView is null, but bindBubble still registers the
            // visibility listener in that case.
            createBubble(fragment?.activity, anchorView, position).let {
                bindBubble(fragment, it)
            }
        }
    }

    private class ReadTaskStayEvent : AsyncEvent() {
        override fun getEventName() = "activity_icon_click"
    }

    private class CalloConfig : DialogConfig {
        override val isManaged: Boolean = true
        override var ignoreLimit: Boolean = true
        override val priority: Int = 1_000_000
    }
}
