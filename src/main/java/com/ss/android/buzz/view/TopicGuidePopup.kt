/*
 * Shows a short-lived guide popup with gradient-colored tip text near the bottom of the screen.
 * showAtBottom launches a coroutine in the Activity's lifecycle scope that waits 500 ms, shows the
 * popup above the bottom bar, waits 3520 ms and then dismisses it. job holds that coroutine, so a
 * second call while it runs does nothing. Because the scope belongs to the Activity, destroying
 * the Activity cancels the coroutine, and the finally block still closes the popup.
 */
package com.ss.android.buzz.view

import android.app.Activity
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.ug.homebanner.HomeBannerPopupWindow
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.feed_buzz_happening_create_topic_guide_view.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TopicGuidePopup(context: Context) : HomeBannerPopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), LayoutContainer {
    private var job: Job? = null

    /**
     * The synthetic view accessors such as tv_tip resolve against the popup's own view.
     */
    override val containerView: View? get() = getPopupView()

    override fun getLayoutId() = R.layout.feed_buzz_happening_create_topic_guide_view

    /**
     * tv_tip is read here, so the layout must already be inflated by the HomeBannerPopupWindow
     * constructor. The gradient runs across the measured width of the current text, and CLAMP
     * holds the end colors beyond it; it is not remeasured if the text changes later.
     */
    init {
        this.animationStyle = R.style.a2h
        val mGradientColor1 = ContextCompat.getColor(context, R.color.aj)
        val mGradientColor2 = ContextCompat.getColor(context, R.color.al)
        val paint = tv_tip.paint
        val mBannerTitleW = tv_tip.paint.measureText(tv_tip.text.toString())
        val gradient = LinearGradient(0f, 0f, mBannerTitleW, 0f, mGradientColor1, mGradientColor2, Shader.TileMode.CLAMP)
        paint.shader = gradient
    }

    fun showAtBottom(parentView: View, bottomBarHeight: Int) {
        if (job?.isActive == true) {
            return
        }
        // With a non-Activity context, or with no lifecycle owner, job stays null and nothing is
        // shown.
        job  = parentView.context.let {
            if (it is Activity) {
                it.toLifecycleOwner()?.lifecycleScope?.launch(ThreadPools.main()) {
                    try {
                        delay(500)
                        // With Gravity.BOTTOM the y value is the distance from the bottom edge: a
                        // 150 px bar plus 54 dp at density 2 places the popup 258 px up.
                        showAtLocation(parentView, Gravity.BOTTOM, 0, bottomBarHeight + 54.dpToPx().toInt())
                        delay(3520)
                        this@TopicGuidePopup.dismiss()
                        job = null
                    } catch (e: IllegalArgumentException) {
                        CoreUtils.logger.logError(e, false,
                            "ParentView attached to Window: ${parentView.isAttachedToWindow}, " +
                            "Activity is destroyed: ${((parentView.context as? Activity)?.isDestroyed)}, " +
                            "Activity is Finishing: ${((parentView.context as? Activity)?.isFinishing)}")
                    } finally {
                        // Runs after a normal end, a logged error and a cancellation alike. job is
                        // cleared only on a normal end, but a finished job is no longer active, so
                        // the guard still lets the next call start.
                        if (this@TopicGuidePopup.isShowing) {
                            this@TopicGuidePopup.dismiss()
                        }
                    }
                }
            } else {
                null
            }
        }
    }
}
