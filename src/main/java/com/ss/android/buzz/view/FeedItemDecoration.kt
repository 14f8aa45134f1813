/*
 * Draws and spaces the divider under each item of a vertical feed list, using a custom drawable
 * when one is given and otherwise a bundled one. ItemDecorator plug-ins, loaded once at
 * construction, can veto a divider in onDraw and can veto or rewrite the spacing in
 * getItemOffsets. Divider thickness comes from dividerHeight in SimpleLinearDecoration, and the
 * drawable is stretched to that thickness, so getItemOffsets reserves exactly the strip that
 * onDraw paints into.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.recyclerview.ItemDecorator
import world.social.group.video.share.R

/**
 * 装饰道信息流上下分割线
 */
class FeedItemDecoration(context: Context, customDrawable: Drawable? = null) : SimpleLinearDecoration(context, RecyclerView.VERTICAL) {
    var drawable: Drawable? = null

    var customDrawable: Drawable? = customDrawable

    var itemDecorators: List<ItemDecorator>? = null

    /**
     * If loading fails, the error is logged and whichever of drawable or itemDecorators was not
     * yet assigned stays null; a null drawable draws nothing, and a null list means no plug-in is
     * consulted.
     */
    init {
        try {
            drawable = if (customDrawable == null) {
                ResourcesCompat.getDrawable(context.resources, R.drawable.asw, null)
            } else {
                customDrawable
            }
            itemDecorators = ClassRegistry.iterator(ItemDecorator::class.java, 130, 6).asSequence().toList()
        } catch (e: Exception) {
            CoreUtils.logger.logError(e, true)
        }
    }

    /**
     * Replaces the orientation switch in the base class, so only horizontal lines under each child
     * are drawn, whatever orientation is set.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()

        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount

        val lastPosition = state.itemCount - 1

        val bounds = Rect()
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(child)
            val holder = parent.getChildViewHolder(child)
            val nextHolder = if (i == childCount - 1) {
                null
            } else {
                parent.getChildViewHolder(parent.getChildAt(i + 1))
            }

            var skip = false
            // Every plug-in is called even after one has asked to skip; any single true skips this
            // child's divider.
            itemDecorators?.forEach {
                if (it.skip(holder, nextHolder)) {
                    skip = true
                }
            }

            if (skip) {
                continue
            }

            // The last adapter item gets no divider, matching the zero offset it is given.
            // Example: bounds.bottom 500, translationY 2.4 and dividerHeight 30 give a strip from
            // 472 to 502, so the line moves with an animating child.
            if (adapterPosition < lastPosition) {
                parent.getDecoratedBoundsWithMargins(child, bounds)
                val bottom = bounds.bottom + Math.round(child.translationY)
                val top = bottom - dividerHeight
                drawable?.setBounds(left, top, right, bottom)
                drawable?.draw(canvas)

                // The head divider sits in the top strip that getItemOffsets reserves for position
                // 0 when drawHeadDivider is set.
                if (adapterPosition == 0 && drawHeadDivider) {
                    val topBound = bounds.top + Math.round(child.translationY)
                    val bottomBound = topBound + dividerHeight
                    drawable?.setBounds(left, topBound, right, bottomBound)
                    drawable?.draw(canvas)
                }
            }
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base class already fills outRect with vertical-list offsets, so if a plug-in skips
        // below, those values stand unless the plug-in changed outRect itself.
        super.getItemOffsets(outRect, view, parent, state)
        if (dividerHeight == 0 && dividerWidth == 0) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val lastPosition = state.itemCount - 1
        val adapterPosition = parent.getChildAdapterPosition(view)

        val holder = parent.getChildViewHolder(view)

        var skip = false
        itemDecorators?.forEach {
            if (it.skipOffsets(holder, outRect)) {
                skip = true
            }
        }

        if (skip) {
            return
        }

        // Example with 5 items: position 0 gets a bottom gap, plus a top one with drawHeadDivider;
        // positions 1 to 3 get a bottom gap; position 4 gets none.
        if (adapterPosition == 0) {
            if (drawHeadDivider) {
                outRect.set(0, dividerHeight, 0, dividerHeight)
            } else {
                outRect.set(0, 0, 0, dividerHeight)
            }
        } else if (adapterPosition < lastPosition) {
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }
}
