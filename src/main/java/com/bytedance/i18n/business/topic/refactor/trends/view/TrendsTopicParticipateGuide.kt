/*
 * Shows a guide tip just above an anchor view on the "TopicDetailFragment" path, as a non-blocking
 * layer managed by CallOfLayer. Whether it can show is asked of TrendsTipHelper.shouldShowTip each
 * time. show() hands the popup its dismiss listener and the afterShow and afterDismiss hooks, then
 * calls showAboveAnchor with fixed offsets. Those hooks must be assigned before show(). Unlike the
 * feed guide, it never removes itself from CallOfLayer; onDismissed just dismisses the popup.
 */
package com.bytedance.i18n.business.topic.refactor.trends.view

import android.app.Activity
import android.view.View
import com.bytedance.i18n.business.topic.refactor.trends.section.TrendsSection
import com.bytedance.i18n.business.topic.refactor.trends.feed.tip.TrendsTipHelper
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import world.social.group.video.share.R

class TrendsTopicParticipateGuide(private val anchorView: View) : CallOfLayerDialog {
    /** The guide over the posting bar of the page's layout (0..3); over the page when that bar is missing. */
    constructor(activity: Activity, layoutType: Int) :
        this(TrendsSection.findUgcBar(activity, layoutType) ?: activity.window.decorView)

    /**
     * The popup is built at construction from the anchor's context, so its view exists before
     * show().
     */
    private val tipPopup = TrendsTopicGuidePopup(
        anchorView.context,
        anchorView.context.getString(R.string.bkq)
    )
    var afterShow: (() -> Unit)? = null
    var afterDismiss: (() -> Unit)? = null
    var onDismiss = {}

    val duration: Int = 364

    fun isEnabled(): Boolean {
        return TrendsTipHelper.shouldShowTip()
    }

    override fun isBlocking(): Boolean {
        return false
    }

    fun name(): String {
        return "TrendsTopicParticipateGuide"
    }

    /** Runs [onClick] when the tip is tapped. */
    fun compareWith(onClick: () -> Unit) {
        // Can be called before show(), because the popup view already exists. It replaces any
        // earlier click listener on that view.
        tipPopup.containerView?.setOnClickListener { onClick() }
    }

    fun dismiss() {
        tipPopup.dismiss()
    }

    override var config: DialogConfig = TrendsGuideConfig()

    /**
     * The check is made again on every call, so the tip state can change between checks.
     */
    override fun canShow(): Boolean = isEnabled()

    override fun onDismissed() = dismiss()

    override val showPaths: List<String> = listOf("TopicDetailFragment")

    override fun show() {
        tipPopup.setOnDismissListener(onDismiss)
        // The offsets pass through toPx. The positive dy moves the tip down so it overlaps the top
        // edge of the anchor.
        tipPopup.showAboveAnchor(
            anchorView,
            (-31).toPx().toInt(),
            12.toPx().toInt(),
            afterShow,
            afterDismiss
        )
    }

    class TrendsGuideConfig : DialogConfig {
        /**
         * Differs from FeedGuideConfig, which sets ignoreLimit to true.
         */
        override val ignoreLimit: Boolean = false

        override val isManaged: Boolean = true
    }

}
