/*
 * Draws dividers and reserves spacing between topic feed cards in a vertical RecyclerView.
 * getItemOffsets reserves 8 dp above the first card and below every card except the last. onDraw
 * then fills those reserved bands around each attached child, except the last adapter item, with a
 * tinted drawable as wide as the list. DividerInterceptor services gathered at construction can
 * cancel the divider for a pair of adjacent view holders.
 */
package com.bytedance.i18n.business.topic.general.impl.feed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.uilib.recyclerview.DividerInterceptor
import com.ss.android.uilib.utils.UIUtils

import world.social.group.video.share.R

class TopicDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Uses the untinted resource when the tinted load returns null.
     */
    private val dividerDrawable: Drawable = CoreUtils.drawableLoader.loadTinted(context, R.drawable.asw, R.color.b) ?: context.resources.getDrawable(R.drawable.asw)

    private var customDecorators =
        mutableListOf<DividerInterceptor>()

    /**
     * Interceptors are loaded once. A failure is logged and leaves the list as far as it was
     * built, so dividers are then drawn without interception.
     */
    init {
        try {
            val dList = ServiceManager.getServices(DividerInterceptor::class.java, 130, 6).asSequence().toList()
            dList.forEach { d ->
                customDecorators = customDecorators.toMutableList().apply {
                    add(
                        d
                    )
                }
            }
        } catch (e: Exception) {
            CoreUtils.logger.logException(e, true)
        }
    }

    /**
     * For each attached child, the band between its decorated bounds and its own top or bottom
     * edge equals the offset from getItemOffsets. That band is filled across the full width. For
     * example, the first card's 8 dp top band and 8 dp bottom band are both painted.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.save()
        val childCount = parent.childCount
        val lastPos = state.itemCount - 1
        val dividerBounds = Rect()
        for (index in 0 until childCount) {
            val childView = parent.getChildAt(index)
            val childPos = parent.getChildAdapterPosition(childView)
            val holder = parent.getChildViewHolder(childView)
            // The last attached child is paired with null, because its next card is not laid out.
            val nextHolder = if (index != childCount - 1) {
                parent.getChildViewHolder(parent.getChildAt(index + 1))
            } else {
                null
            }
            // 任一拦截器返回true时不画分割线
            var hasDivider = false
            customDecorators.forEach {
                if (it.interceptDivider(
                        holder,
                        nextHolder
                    )
                ) {
                    hasDivider = true
                }
            }
            // lastPos comes from state.itemCount, so the final adapter item never gets a divider,
            // even when it is on screen.
            if (!hasDivider && childPos < lastPos) {
                parent.getDecoratedBoundsWithMargins(childView, dividerBounds)
                if (childView.top > dividerBounds.top) {
                    dividerDrawable.setBounds(0, dividerBounds.top, parent.width, childView.top)
                    dividerDrawable.draw(c)
                }
                if (dividerBounds.bottom > childView.bottom) {
                    dividerDrawable.setBounds(0, childView.bottom, parent.width, dividerBounds.bottom)
                    dividerDrawable.draw(c)
                }
            }

        }
        // Pairs with the save call at the start, so the canvas state is restored after drawing.
        c.restore()
    }

    // 首卡 内间距 8
    // 中间 内间距 8
    // 末卡 内间距 0
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example with 3 items: position 0 gets 8 dp top and bottom, position 1 gets 8 dp bottom,
        // and position 2 gets nothing.
        val pos = parent.getChildAdapterPosition(view)
        if(pos == 0) {
            outRect.set(0, UIUtils.dp2px(context, 8f).toInt(), 0, UIUtils.dp2px(context, 8f).toInt())
        } else if(pos < state.itemCount - 1) {
            outRect.set(0, 0, 0, UIUtils.dp2px(context, 8f).toInt())
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

}
