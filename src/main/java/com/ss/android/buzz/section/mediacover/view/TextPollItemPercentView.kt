/*
 * Draws a poll option's result bar as a rectangle filled from the left, whose width is the view
 * width scaled by a 0–100 percent. Its color is active or inactive depending on whether the user
 * already voted, or transparent when color is off. The view registers with ViewReuseHelper when
 * created and resets percent on recycle, so reused views start empty. Attaching first notifies
 * FeedPreloadHelper unless a settings flag is set.
 */
package com.ss.android.buzz.section.mediacover.view

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import world.social.group.video.share.R

class TextPollItemPercentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle), HeloPreloadAndGlobalReusableView {

    /**
     * Kept within 0..100 by setPercent and reset to 0 on recycle.
     */
    private var percent: Int = 0

    private val activeColor: Int = ContextCompat.getColor(context, R.color.a5)

    private val inactiveColor: Int = ContextCompat.getColor(context, R.color.ao)


    /**
     * No color is set until updateColor runs.
     */
    private val fillDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        orientation = GradientDrawable.Orientation.LEFT_RIGHT
    }

    init {
        ViewReuseHelper.onViewCreated(this, context)
    }

    override fun onViewReused() {
        super.onViewReused()
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        percent = 0
    }

    override fun getView(): View {
        return super.getView()
    }

    override fun onActivityAttached(activity: Activity) {
        super.onActivityAttached(activity)
    }

    fun setPercent(percent: Int) {
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.percent = if (percent < 0) {
            0
        } else if (percent > 100) {
            100
        } else {
            percent
        }
        invalidate()
    }

    override fun onAttachedToWindow() {
        // Let the preload helper track the view before the regular attach
        if (!TempSettings.getInstance().feedShowTaskDelayFlagB) {
            FeedPreloadHelper.onViewAttached(this)
        }
        superOnAttachedToWindow()
    }

    fun superOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            // Multiplying before dividing keeps integer precision, e.g. width 300 at 45 percent
            // fills 135 px.
            fillDrawable.setBounds(0, 0, width * percent / 100, height)
            fillDrawable.draw(canvas)
        }
    }

    fun updateColor(alreadyPolled: Boolean, showColor: Boolean) {
        if (showColor) {
            fillDrawable.setColor(if (alreadyPolled) activeColor else inactiveColor)
        } else {
            // With color off, the bar is invisible whatever the percent.
            fillDrawable.setColor(Color.TRANSPARENT)
        }
        invalidate()
    }
}
