package com.ss.android.buzz.feed.framework

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs

/**
 * The list of a feed page. While its shimmer is shown and it has no rows yet, it draws skeleton
 * rows (a grey dot and two grey bars each) in place of the cards that are loading.
 */
class ShimmerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MainFeedRecViewAbs(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE0E0E0.toInt() }
    private var shimmering = false

    init {
        setWillNotDraw(false)
    }

    fun showShimmer() {
        shimmering = true
        invalidate()
    }

    fun hideShimmer() {
        shimmering = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!shimmering || childCount > 0) return
        val dp = resources.displayMetrics.density
        val radius = 20 * dp
        val left = 32 * dp + radius * 2
        var top = 16 * dp
        while (top + radius * 2 <= height) {
            canvas.drawCircle(16 * dp + radius, top + radius, radius, paint)
            canvas.drawRect(left, top + 4 * dp, width - 16 * dp, top + 16 * dp, paint)
            canvas.drawRect(left, top + 28 * dp, width * 0.6f, top + 40 * dp, paint)
            top += 96 * dp
        }
    }
}
