/*
 * A text view that tells a listener when the context menu's copy or select-all item is chosen,
 * before the default handling runs. Like the rich span view, it skips the normal click when
 * linkHit is set, and it logs touch exceptions instead of throwing them.
 */
package com.ss.android.buzz.richspan

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.uilib.helotextview.HeloTextView

class RichSpanTextView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HeloTextView(context, set, defStyleAttr) {

    /**
     * Must be set through setRichSpanListener before a copy or select-all action, or reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mListener: RichSpanListener

    var linkHit = false

    override fun performClick(): Boolean {
        if (linkHit) {
            return true
        }
        return super.performClick()
    }

    fun setRichSpanListener(listener: RichSpanListener) {
        mListener = listener
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        when (id) {
            android.R.id.copy -> {
                mListener.onCopy()
            }
            android.R.id.selectAll -> {
                mListener.onSelectAll()
            }
            else -> {
            }
        }
        return super.onTextContextMenuItem(id)
    }

    /**
     * linkHit is cleared on every event. fixDragShadowDimensionsCrash runs only after up or cancel
     * events, and any exception is logged and reported as not handled.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        linkHit = false
        return try {
            val result = super.onTouchEvent(event)
            if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                fixDragShadowDimensionsCrash()
            }
            result
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
            false
        }
    }

    /**
     * getDefaultPosition and applyLineSpacing both return defaultIndex, which is -1.
     */
    companion object {
        /** The position of a text that shows no position of its own. */
        const val defaultIndex = -1

        @JvmStatic
        fun getDefaultPosition(): Int = defaultIndex

        @JvmStatic
        fun applyLineSpacing(): Int = defaultIndex

        val MODE_FIRST = 1
        val MODE_SECOND = 2
        private val MODE_THIRD = 3
        private val MODE_FOURTH = 4
    }
}
