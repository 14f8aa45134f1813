/*
 * Hosts a floating, draggable reading-task timer and decides where it stays or whether it is
 * dismissed. showFloatingTimer inflates the timer into this container, binds it to the activity
 * lifecycle and installs the drag listener, and seeds a default saved position on first use. While
 * the timer is dragged, the listener shows a bottom drop area, fades the timer and swaps the
 * banner text when the timer overlaps that area. When the drag ends over the area, the listener
 * switches the timer off and clears the saved position; otherwise it saves the final position in
 * local settings.
 */
package com.ss.android.buzz.polaris.task.daily.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.livedata.LiveDataUtils as SharedPrefUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.polaris.task.daily.pagestay.PageStayTaskManager
import com.ss.android.buzz.polaris.view.PolarisPopupView
import com.ss.android.buzz.polaris.view.PolarisTimerListener
import com.ss.android.buzz.settings.IPolarisLocalSettings
import com.ss.android.buzz.util.onClick
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class PolarisTimerContainerView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), PolarisPopupView {

    /**
     * Shared with the listener: polarisTimerLocation is read here on show and written on every
     * drag end, and readingTaskTimerCanShowByHand is cleared when the timer is dismissed.
     */
    private val localSettings: IPolarisLocalSettings = SettingsManager.obtainLocal(IPolarisLocalSettings::class)

    /**
     * Maps false to GONE rather than INVISIBLE, so a hidden container takes no layout space.
     */
    override fun setVisibility(isShow: Boolean) {
        val visibility = if (isShow) View.VISIBLE else View.GONE
        setVisibility(visibility)
    }

    private fun getStatusBarHeight(): Int {
        return ViewUtils.getStatusBarHeight(AppContextHolder.getInstance().context)
    }

    /**
     * Each call inflates the timer layout into this container again and adds another set of child
     * views.
     */
    fun showFloatingTimer(activity: Activity, position: String, isHome: Boolean) {
        LayoutInflater.from(activity).inflate(R.layout.polaris_floating_timer_layout, this)
        if (isHome) {
            // leave room for the status bar
            (layoutParams as? MarginLayoutParams)?.topMargin = getStatusBarHeight()
        }
        findViewById<FloatingProgressTimer>(R.id.floating_progress_timer)?.let { timer ->
            (activity as? LifecycleOwner)?.let { timer.bindLifecycle(it, position) }
            timer.setMotionListener(listener)

            // Opens the task summary URL only when the service returns one, and always hides the
            // drop area.
            timer.onClick {
                val url = ClassRegistry.require(PolarisFeedService::class.java, 207, 2).getTaskSummary()
                if (url != null) {
                    openUrlSimple(url)
                }

                findViewById<FrameLayout>(R.id.floating_disappear_space)?.visibility =
                    View.GONE
            }

            // Seeds the saved position only once; for example, at density 3 with a 72px status bar
            // it stores [-6, 270].
            if (localSettings.polarisTimerLocation == null) {
                localSettings.polarisTimerLocation = listOf(
                    -timerMarginTop,
                    getStatusBarHeight() + timerHeight
                )
            }
        }
    }

    companion object {
        /**
         * Converted to pixels once, when the class is first loaded; timerSize is the timer's edge
         * length and is used in the overlap tests below.
         */
        private val timerSize = 44.dpToPx().toInt()
        private val timerHeight = 66.dpToPx().toInt()
        private val timerMarginTop = 2.dpToPx().toInt()
    }

    private val listener = object : PolarisTimerListener {
        override fun onDragMoved(location: List<Int>) {
            findViewById<FrameLayout>(R.id.floating_disappear_space)?.visibility = View.VISIBLE
            if (location.size >= 2) {
                // The location is in screen pixels, so the drop area's top is shifted down by the
                // status bar height before comparing. For example, a timer at y=520 with timerSize
                // 132 overlaps a drop area whose top is 600 with a 50px status bar, because 652 >=
                // 650.
                val isShowClose = location[1] + timerSize >= findViewById<FrameLayout>(
                    R.id.floating_disappear_space
                )
                    .run { top + getStatusBarHeight() }
                findViewById<FloatingProgressTimer>(R.id.floating_progress_timer)?.alpha =
                    if (isShowClose) 0.2f else 1.0f
                findViewById<HeloTextView>(R.id.bottom_banner)?.text = resources.getText(
                    if (isShowClose) {
                        R.string.xa
                    } else {
                        R.string.a77
                    }
                )
            }
        }

        override fun onDragEnded(location: List<Int>) {
            findViewById<FrameLayout>(R.id.floating_disappear_space)?.visibility = View.GONE
            if (location.size >= 2) {
                // This is the same overlap test as during the move, applied to the final snapped
                // position.
                val isGonePolaris =
                    location[1] + timerSize >= findViewById<FrameLayout>(R.id.floating_disappear_space)
                        .run { top + getStatusBarHeight() }
                if (isGonePolaris) {
                    localSettings.readingTaskTimerCanShowByHand = false
                    findViewById<FloatingProgressTimer>(R.id.floating_progress_timer)?.onHideStart()
                    // Clearing the saved position lets the next showFloatingTimer call seed the
                    // default position again.
                    localSettings.polarisTimerLocation = null
                    SharedPrefUtils.setValue(
                        PageStayTaskManager.timerCanShow, false
                    )
                    // This restores the full opacity that onDragMoved may have lowered to 0.2.
                    findViewById<FloatingProgressTimer>(R.id.floating_progress_timer)?.alpha =
                        1.0f
                } else {
                    localSettings.polarisTimerLocation = location
                }
            }
        }
    }
}
