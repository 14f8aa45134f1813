/*
 * Makes a ConstraintLayout report impressions by forwarding its attach, detach, temporary-detach,
 * visibility and size callbacks to an ImpressionHelper built around this view. The helper is
 * created on the first callback or listener registration and then reused, so later events reach
 * the same instance unless impressionHelper is reassigned.
 */
package com.ss.android.uilib.impression

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.utils.impression.ImpressionHelper

open class SimpleImpressionConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var impressionHelper: ImpressionHelper? = null

    private fun requireImpressionHelper(): ImpressionHelper {
        // Returns the stored helper, or builds one for this view and stores it. A helper assigned
        // to impressionHelper beforehand is used instead of a new one.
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
        requireImpressionHelper().setImpressionListener(action)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Only the new visibility is forwarded. changedView can be an ancestor, and the helper is
        // not told which view changed.
        super.onVisibilityChanged(changedView, visibility)
        requireImpressionHelper().onVisibilityChanged(visibility)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        requireImpressionHelper().onSizeChanged(w, h, oldw, oldh)
    }


}
