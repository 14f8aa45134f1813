/*
 * Makes a FrameLayout report impressions by passing its window attach and detach, temporary
 * detach, visibility and size callbacks to one lazily created ImpressionHelper. Each override
 * calls super first and then the helper, so the helper sees view state the framework has already
 * updated.
 */
package com.ss.android.uilib.impression

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.utils.impression.ImpressionHelper

open class SimpleImpressionFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Public, so callers can supply or read the helper. While it is null, the next callback or
     * setImpressionListener call creates one and stores it here.
     */
    var impressionHelper: ImpressionHelper? = null

    private fun requireImpressionHelper(): ImpressionHelper {
        return impressionHelper ?: ImpressionHelper(this).also { impressionHelper = it }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requireImpressionHelper().onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        requireImpressionHelper().onDetachedFromWindow()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        requireImpressionHelper().onFinishTemporaryDetach()
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        requireImpressionHelper().onStartTemporaryDetach()
    }

    fun setImpressionListener(action: (isVisible: Boolean) -> Unit) {
        // Creates the helper if needed, so a listener set before attach is held by the same
        // instance that later lifecycle callbacks reach.
        requireImpressionHelper().setImpressionListener(action)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        requireImpressionHelper().onVisibilityChanged(visibility)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        requireImpressionHelper().onSizeChanged(w, h, oldw, oldh)
    }

}
