/*
 * Lays out media tiles in a grid whose pattern depends on the child count, with
 * MediaCoverDimens.gridSpacing between tiles. onMeasure derives the grid height from the width and
 * the count. measureChildren then gives each tile the pixel size that layoutChildren later places
 * it at, so the two must be changed together. A single child takes the size passed to
 * setCoverSize, and rebrandingOptIn switches six children between a large-first grid and plain
 * thirds. Counts of zero or above nine get a square size, and no child is measured or placed.
 */
package com.ss.android.buzz.section.mediacover.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.section.mediacover.statemachine.MediaCoverDimens

class GalleryNineGridView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attributeSet, defStyleAttr), HeloPreloadAndReusableView {
    private val spacing = MediaCoverDimens.gridSpacing
    /**
     * Read only when there is exactly one child, as both the view's size and the child's size; 0
     * until setCoverSize is called.
     */
    private var coverWidth = 0
    private var coverHeight = 0

    init {
        ViewReuseHelper.register(this, context)
    }

    override fun resetView() {
        super<HeloPreloadAndReusableView>.resetView()
    }

    override fun getView(): View {
        return super<HeloPreloadAndReusableView>.getView()
    }

    // One large tile at the top left, two small tiles beside it, the rest in rows of three below.
    private fun layoutLargeFirstGrid() {
        val childCount = getChildCount()
        val width = width
        // With width 300 and spacing 6, size is 96 and largeSize is 198, so the large tile's
        // bottom meets the second small tile's bottom (96 + 6 + 96) and the row below starts at
        // 204.
        val size = (width - spacing * 2) / 3
        val largeSize = width - size - spacing
        getChildAt(0).layout(0, 0, largeSize, largeSize)
        // Needs at least three children; only the three-child case and the non-rebranding
        // six-child case use this layout.
        for (index in 1 until 3) {
            val child = getChildAt(index)
            val top = (index - 1) * (size + spacing)
            child.layout(largeSize + spacing, top, largeSize + spacing + size, top + size)
        }
        for (index in 3 until childCount) {
            val child = getChildAt(index)
            // index % 3 gives columns 0, 1 and 2 to children 3 to 5, which share the single row
            // under the large tile.
            val left = (size + spacing) * (index % 3)
            val top = largeSize + spacing
            child.layout(left, top, left + size, top + size)
        }
    }

    // Two half-width tiles on top, three third-width tiles below.
    private fun layoutTwoLargeTop() {
        val width = width
        // With width 300 and spacing 6, the top tiles are 147 and the bottom three 96, giving 147
        // + 6 + 96 = 249, which matches onMeasure's (300*5 - 6)/6.
        val size = (width - spacing) / 2
        for (index in 0..1) {
            val child = getChildAt(index)
            val column = index % 2
            val gap = spacing
            child.layout(column * (size + gap), index / 2 * (size + gap), (column * (size + gap)) + size, ((index / 2) * (size + gap)) + size)
        }
        val size2 = (width - spacing * 2) / 3
        val top = size + spacing
        for (index in 2..4) {
            val column = index - 2
            getChildAt(index).layout(column * (size2 + spacing), top, (column * (size2 + spacing)) + size2, top + size2)
        }
    }

    private fun layoutColumns(columns: Int) {
        val childCount = getChildCount()
        // Cells are square; pixels lost to integer division stay at the right and bottom edges.
        val size = (width - spacing * (columns - 1)) / columns
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val column = i % columns
            val gap = spacing
            child.layout((size + gap) * column, (size + gap) * (i / columns), ((size + gap) * column) + size, ((size + gap) * (i / columns)) + size)
        }
    }

    fun setCoverSize(coverWidth: Int, coverHeight: Int) {
        this.coverWidth = coverWidth
        this.coverHeight = coverHeight
    }

    override fun attachActivity(activity: Activity) {
        super<HeloPreloadAndReusableView>.attachActivity(activity)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = getChildCount()
        var size = View.MeasureSpec.getSize(widthMeasureSpec)
        // Other counts, including 4 and 7 to 9, get a height equal to the width: two rows of
        // halves or three rows of thirds.
        val height: Int = when (childCount) {
            1 -> {
                // The single child sets the width too, ignoring the width the parent offered.
                size = coverWidth
                coverHeight
            }
            5 -> {
                (size * 5 - spacing) / 6
            }
            6 -> {
                // Without rebranding, six children use the large-first grid, which is square; with
                // it, they form two rows of thirds, 198 for width 300.
                if (!rebrandingOptIn) size else (size * 2 - spacing) / 3
            }
            3 -> {
                (size * 2 - spacing) / 3
            }
            2 -> {
                (size - spacing) / 2
            }
            else -> size
        }

        setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(size, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824))
        // Passes pixel sizes, not measure specs, to the overridden measureChildren below.
        measureChildren(size, height)
    }

    override fun measureChildren(width: Int, height: Int) {
        val childCount = getChildCount()
        if (childCount != 1) {
            if (childCount == 2 || childCount == 4) {
                measureRange(width, 2, 0, childCount - 1)
                return
            }
            if (childCount == 3) {
                // This matches largeSize in layoutLargeFirstGrid, which is 198 for width 300 and
                // spacing 6.
                val size = (width * 2 - spacing) / 3
                measureSingleChild(getChildAt(0), size, size)
                measureRange(width, 3, 1, childCount - 1)
            } else if (childCount == 5) {
                measureRange(width, 2, 0, 1)
                measureRange(width, 3, 2, 4)
            } else if (childCount == 6) {
                if (rebrandingOptIn) {
                    measureRange(width, 3, 0, childCount - 1)
                    return
                }
                val size2 = (width * 2 - spacing) / 3
                measureSingleChild(getChildAt(0), size2, size2)
                measureRange(width, 3, 1, childCount - 1)
            } else if (childCount == 7 || childCount == 8 || childCount == 9) {
                measureRange(width, 3, 0, childCount - 1)
            }
        } else {
            val child = getChildAt(0)
            measureSingleChild(child, width, height)
        }
    }

    private fun measureSingleChild(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824))
    }

    /**
     * Measures children start through end inclusive as square cells of a grid that is columns
     * wide; does nothing when start is greater than end.
     */
    private fun measureRange(width: Int, columns: Int, start: Int, end: Int) {
        val size = (width - spacing * (columns - 1)) / columns
        if (start <= end) {
            var i = start
            while (true) {
                measureSingleChild(getChildAt(i), size, size)
                if (i == end) {
                    break
                }
                i++
            }
        }
    }

    private fun layoutChildren(l: Int, t: Int, r: Int, b: Int) {
        val childCount = getChildCount()
        if (childCount == 1) {
            // The single child fills the view, which onMeasure sized from setCoverSize.
            getChildAt(0).layout(0, 0, width, height)
        } else if (childCount == 2 || childCount == 4) {
            layoutColumns(2)
        } else if (childCount == 3) {
            layoutLargeFirstGrid()
        } else if (childCount == 5) {
            layoutTwoLargeTop()
        } else if (childCount == 6) {
            if (rebrandingOptIn) {
                layoutColumns(3)
                return
            }
            layoutLargeFirstGrid()
        } else if (childCount == 7 || childCount == 8 || childCount == 9) {
            layoutColumns(3)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The passed bounds are ignored; children are placed relative to this view's own width and
        // height.
        layoutChildren(left, top, right, bottom)
    }

    fun attachToWindow() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        // The super call happens inside prepareForAttach, after any preload, through
        // attachToWindow.
        prepareForAttach(this)
    }

    companion object {
        fun prepareForAttach(view: GalleryNineGridView) {
            if (!TempSettings.getInstance().feedShowTaskDelayFlagB) {
                FeedPreloadHelper.preload(view)
            }
            view.attachToWindow()
        }
    }
}
