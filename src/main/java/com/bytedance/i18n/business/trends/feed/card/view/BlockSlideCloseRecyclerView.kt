/*
 * A RecyclerView that keeps horizontal swipes to itself instead of letting an enclosing sliding
 * pane take them. On every touch event, dispatchTouchEvent first stops ancestors and the nearest
 * PagerEnabledSlidingPaneLayout from intercepting. It lifts that block when a move is mostly
 * vertical or the gesture ends. Attachment goes through prepareAttach, which may preload the view
 * before the RecyclerView's own attach logic runs.
 */
package com.bytedance.i18n.business.trends.feed.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.uilib.sliding.PagerEnabledSlidingPaneLayout

class BlockSlideCloseRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle), HeloPreloadAndReusableView {
    /**
     * Coordinates of the last DOWN, UP or CANCEL event. MOVE events read them but never update
     * them, so each move's delta is measured from where the gesture started.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0

    init {
        ViewReuseHelper.register(this, context)
    }

    override fun onRecycle() {
        super<HeloPreloadAndReusableView>.onRecycle()
    }

    override fun getView(): View {
        return super<HeloPreloadAndReusableView>.getView()
    }

    override fun bindActivity(activity: android.app.Activity) {
        super<HeloPreloadAndReusableView>.bindActivity(activity)
    }

    companion object {
        /**
         * Calls FeedPreloadHelper.preload only when the launch optimization setting is off, then
         * runs the real RecyclerView attach. onAttachedToWindow relies on this second step, since
         * it never calls super itself.
         */
        @JvmStatic
        fun prepareAttach(view: BlockSlideCloseRecyclerView) {
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.preload(view)
            }
            view.callSuperOnAttachedToWindow()
        }
    }

    /**
     * Asks the direct parent to stop or resume intercepting. Then it walks up at most 30
     * ancestors, toggles side-sliding on the first PagerEnabledSlidingPaneLayout it finds, and
     * stops. The walk also ends early when parent becomes null at the root.
     */
    private fun setSideslipProhibited(prohibited: Boolean) {
        parent.requestDisallowInterceptTouchEvent(prohibited)
        var layoutParent = parent
        var iteration = 0
        while (iteration++ < 30 && layoutParent != null) {
            if (layoutParent is PagerEnabledSlidingPaneLayout) {
                layoutParent.setProhibitSideslip(prohibited)
                break
            }
            layoutParent = layoutParent.parent
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        // The block is set before the action switch, so every event reapplies it, including a MOVE
        // that follows one that lifted it.
        setSideslipProhibited(true)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x.toInt()
                lastTouchY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                val deltaX = x - this.lastTouchX
                val deltaY = y - this.lastTouchY
                // Example: a down at (100,100) and a move to (110,140) give |10| < |40|, so the
                // block is lifted for this event. A move to (140,110), or an equal split, keeps
                // it.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    // Mostly vertical movement: let the parents intercept again
                    setSideslipProhibited(false)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                lastTouchX = ev.x.toInt()
                lastTouchY = ev.y.toInt()
                setSideslipProhibited(false)
            }
            MotionEvent.ACTION_UP -> {
                lastTouchX = ev.x.toInt()
                lastTouchY = ev.y.toInt()
                setSideslipProhibited(false)
            }

        }

        return super.dispatchTouchEvent(ev)
    }

    fun callSuperOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        prepareAttach(this)
    }
}
