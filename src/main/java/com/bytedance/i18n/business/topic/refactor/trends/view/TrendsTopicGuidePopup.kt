/*
 * A wrap-content popup that shows text in tv_tip, then dismisses itself after 3520 ms. Both show
 * methods launch a UI-dispatcher coroutine that shows the popup and suspends in delay. A finally
 * block then dismisses it, runs the caller's after-dismiss callback and clears job. The popup is
 * also dismissed when the coroutine is cancelled. job is the shared guard: while it is active,
 * further show calls are ignored. The content is measured in init so showAboveAnchor can use the
 * popup height before first display.
 */
package com.bytedance.i18n.business.topic.refactor.trends.view

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.ss.android.buzz.ug.homebanner.HomeBannerPopupWindow
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.trendstopic_left_right_guide_view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * The popup is sized by its text.
 */
class TrendsTopicGuidePopup(context: Context, private val text: String) : HomeBannerPopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), LayoutContainer {

    /**
     * Null or inactive means a new show may start; each launch sets it and each finally resets it.
     */
    private var job: Job? = null

    override fun getLayoutId() = R.layout.trendstopic_left_right_guide_view
    /**
     * LayoutContainer resolves synthetic lookups such as tv_tip through this view.
     */
    override val containerView: View? get() = getPopupView()

    init {
        tv_tip.text = text
        animationStyle = R.style.a2h
        // A zero measure spec is UNSPECIFIED, so the content takes its natural wrap-content size.
        // That gives the measuredHeight that showAboveAnchor subtracts.
        contentView.measure(0,0)
    }

    fun showAtBottom(parentView: View, bottomBarHeight: Int, afterDismiss: () -> Unit) {
        if (job?.isActive == true) {
            return
        }
        // This is cancelled with the activity when the parent's context is one; the tip is then
        // dismissed at once.
        job = ((parentView.context as? Activity)?.toLifecycleOwner()?.lifecycleScope
            ?: CoroutineScope(ThreadPools.uiDispatcher())).launch(ThreadPools.uiDispatcher()) {
            // With Gravity.BOTTOM the y offset counts up from the bottom edge. For example, if
            // 54.toPx() gives 162 and the inset is 126, the tip sits 288 px above the bottom.
            showAtLocation(
                parentView,
                Gravity.BOTTOM,
                0,
                54.toPx().toInt() + bottomBarHeight
            )
            try {
                delay(3520)
            } finally {
                dismiss()
                afterDismiss.invoke()
                job = null
            }
        }
    }

    fun showAboveAnchor(
        anchorView: View,
        dx: Int,
        dy: Int,
        afterShow: (() -> Unit)?,
        afterDismiss: (() -> Unit)?
    ) {
        if (job?.isActive == true) {
            return
        }
        // Unlike showAtBottom there is no fallback scope. If the anchor's context is not an
        // Activity, job stays null and nothing shows.
        job = (anchorView.context as? Activity)?.toLifecycleOwner()?.lifecycleScope?.launch(
            context = ThreadPools.uiDispatcher()
        ) {
            try {
                val anchorViewLocation = IntArray(2)
                // The window-relative top of the anchor; index 1 is y.
                anchorView.getLocationInWindow(anchorViewLocation)
                // Runs before the popup is displayed, and still runs if showAtLocation then
                // throws.
                afterShow?.invoke()
                // The y offset is counted from the top. For an anchor at 1800, a popup height of
                // 120 and a dy of 36, y is 1716, so the popup's bottom edge lies dy below the
                // anchor's top.
                showAtLocation(
                    anchorView, Gravity.TOP,
                    dx,
                    anchorViewLocation[1] - getPopupView().measuredHeight + dy
                )
                try {
                    delay(3520)
                } finally {
                    dismiss()
                    afterDismiss?.invoke()
                    job = null
                }
            }catch(ex: IllegalArgumentException){
                CoreUtils.logger
                    .error(
                        ex, false,
                        "AnchorView attached to Window: ${anchorView.isAttachedToWindow}, " +
                                "Activity is destroyed: ${(anchorView.context as? Activity)?.isDestroyed}, " +
                                "Activity is Finishing: ${(anchorView.context as? Activity)?.isFinishing}"
                    )
            }
        }
    }

}
