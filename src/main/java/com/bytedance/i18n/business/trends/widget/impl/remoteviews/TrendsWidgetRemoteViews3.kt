/*
 * Builds the trends widget's RemoteViews for the empty, loading and data states, with all three
 * going through buildViews. When maxWidgetHeight is 0, createForSizes makes one layout per
 * LAYOUT_SIZES entry and joins them into a size-mapped RemoteViews. Otherwise createSizedViews
 * makes a single layout whose background height comes from rowCount. Each state fills the layout's
 * content container through a callback that gets the root views and a row count. The rowCount and
 * maxWidgetHeight fields, read from the parent class, decide which path runs.
 */
package com.bytedance.i18n.business.trends.widget.impl.remoteviews

import android.content.Context
import android.os.Bundle
import android.util.SizeF
import android.util.TypedValue
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RemoteViews
import com.bytedance.i18n.business.trends.widget.impl.data.TrendsWidgetDataBean
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TrendsWidgetRemoteViews3 : TrendsWidgetRemoteViews2() {
    companion object {
        /**
         * Each entry holds a row count, the widget size in dp that it is mapped to, and the layout
         * it inflates. The keys must stay distinct, because associate keeps only the last view for
         * a repeated SizeF.
         */
        private val LAYOUT_SIZES = listOf(
            Triple(3, SizeF(1f, 1f), R.layout.trends_widget_layout),
            Triple(1, SizeF(316f, 109f), R.layout.trends_widget_layout),
            Triple(2, SizeF(316f, 163f), R.layout.trends_widget_layout),
            Triple(3, SizeF(316f, 217f), R.layout.trends_widget_layout),
            Triple(4, SizeF(316f, 271f), R.layout.trends_widget_layout))
    }

    /**
     * Returns the first row count whose compact height (row*48+40) exceeds maxWidth-69. Because
     * height is never below minHeight, the minHeight test alone ends the loop. Example: 250 gives
     * a limit of 181, and rows 0 to 2 give 40, 88 and 136; row 3 gives 184, which is over 181, so
     * it returns 3.
     */
    private fun computeRowIndex(maxWidth: Int): Int {
        var row = -1
        var height = 0
        var minHeight = 0
        val limit = maxWidth - 69
        while (height <= limit || minHeight <= limit) {
            row += 1
            minHeight = row * 48 + 40
            height = row * 54 + 40
        }
        return row
    }


    private fun hasNoTrends() = maxWidgetHeight == 0

    /**
     * Shows the error view in place of trend rows, and keeps the date header filled in.
     */
    override fun buildEmptyViews(context: Context, appWidgetOptions: Bundle): RemoteViews = buildViews(context, appWidgetOptions) { rootViews, _ ->
        rootViews.addView(
            R.id.trends_widget_content_container,
            createErrorViews(
                context
            )
        )
        updateDateHeader(rootViews)
    }

    override fun buildLoadingViews(context: Context, appWidgetOptions: Bundle): RemoteViews = buildViews(context, appWidgetOptions) { rootViews, itemCount ->
        val dividerViews = RemoteViews(context.packageName, R.layout.trends_widget_item_divider_weight_1)
        val dividerViewsMinHeight = RemoteViews(context.packageName, R.layout.trends_widget_item_divider_min_height)
        // With no known height, the first callback adds a weight divider for each item and a
        // min-height divider for each index after 0, and the second adds a trailing weight divider
        // after the last item. With a known height, weight dividers go only between items.
        val loadingContent = if (hasNoTrends()) {
            buildRepeatedViews(context, itemCount, { remoteViews, layout, index ->
                remoteViews.addView(layout, dividerViews)
                if (index != 0) {
                    remoteViews.addView(layout, dividerViewsMinHeight)
                }
            }, { remoteViews, layout, index ->
                if (index == itemCount - 1) {
                    remoteViews.addView(layout, dividerViews)
                }
            })
        } else {
            buildRepeatedViews(context, itemCount, null, { remoteViews, layout, index ->
                if (index != itemCount - 1) {
                    remoteViews.addView(layout, dividerViews)
                }
            })
        }
        rootViews.addView(R.id.trends_widget_content_container, loadingContent)
        updateDateHeader(rootViews)
    }

    override fun computeRowCount(context: Context, appWidgetOptions: Bundle): Int {
        // Stores the result in rowCount so that buildViews can reuse it. A height of 0 uses 4
        // rows.
        rowCount = if (hasNoTrends()) 4 else this.computeRowIndex(maxWidgetHeight)

        return rowCount
    }

    private fun createForSizes(context: Context, block: (RemoteViews, Int) -> Unit): RemoteViews {
        val layoutSizeMap = LAYOUT_SIZES.associate { (size, widgetSize, layout) ->
            val layoutViews = RemoteViews(context.packageName, layout)
            layoutViews.removeAllViews(R.id.trends_widget_content_container)
            block(layoutViews, size)
            widgetSize to layoutViews
        }
        // Uses the size-mapped RemoteViews constructor, so the host picks the entry that best
        // matches the widget's current size.
        return RemoteViews(layoutSizeMap)
    }

    private fun createSizedViews(context: Context, maxHeight: Int, size: Int): RemoteViews {
        // Equals size*54-14, which is the height with full spacing. Example: a size of 3 gives
        // 148, which fits a maxHeight of 250 (limit 181), so the background gets 148+69 = 217 dp.
        val trendHeight = size * 54 - 55 + 41
        val width = if (trendHeight <= maxHeight - 69) {
            trendHeight
        } else {
            // 如果超过，那么不显示中间距
            size * 48 - 48 + 40
        }
        val sizedViews = RemoteViews(context.packageName, R.layout.trends_widget_layout)
        // Sets the background width and height at run time, because this path has only one layout
        // for every size.
        sizedViews.setViewLayoutWidth(android.R.id.background, MATCH_PARENT.toFloat(), TypedValue.COMPLEX_UNIT_PX)
        sizedViews.setViewLayoutHeight(android.R.id.background, (width + 69).toFloat(), TypedValue.COMPLEX_UNIT_DIP)
        sizedViews.removeAllViews(R.id.trends_widget_content_container)
        return sizedViews
    }

    private fun buildViews(context: Context, bundle: Bundle, block: (RemoteViews, Int) -> Unit): RemoteViews {
        // A rowCount of -1 means it has not been set yet, so getLayoutType runs before the height
        // and row count are read below.
        if (rowCount == -1) {
            getLayoutType(context, bundle)
        }
        return if (hasNoTrends()) {
            createForSizes(context, block)
        } else {
            createSizedViews(context, maxWidgetHeight, rowCount).also {
                block(it, rowCount)
            }
        }
    }

    override fun buildWidgetViews(
        context: Context,
        appWidgetOptions: Bundle,
        data: List<TrendsWidgetDataBean>,
        trendType: Int): Pair<RemoteViews, Job> {
        val imgJobList = mutableListOf<Job>()
        // The block runs during buildViews, once per LAYOUT_SIZES entry or once for the sized
        // layout, so imgJobList is full before the join job starts.
        val views = buildViews(context, appWidgetOptions) { rootViews, itemCount ->
            val dividerViews = RemoteViews(context.packageName, R.layout.trends_widget_item_divider_weight_1)
            val dividerViewsMinHeight = RemoteViews(context.packageName, R.layout.trends_widget_item_divider_min_height)
            val contentViewsJobPair = if (hasNoTrends()) {
                buildTrendsContainer(context, itemCount, data, trendType, { remoteViews, layout, index ->
                    remoteViews.addView(layout, dividerViews)
                    if (index != 0) {
                        remoteViews.addView(layout, dividerViewsMinHeight)
                    }
                }, { remoteViews, layout, index ->
                    if (index == itemCount - 1) {
                        remoteViews.addView(layout, dividerViews)
                    }
                })
            } else {
                buildTrendsContainer(context, itemCount, data, trendType, null, { remoteViews, layout, index ->
                    if (index != itemCount - 1) {
                        remoteViews.addView(layout, dividerViews)
                    }
                })
            }
            rootViews.addView(R.id.trends_widget_content_container, contentViewsJobPair.first)
            imgJobList.add(contentViewsJobPair.second)
            updateDateHeader(rootViews)
        }
        // The returned job finishes only when every image job started by buildTrendsContainer has
        // finished.
        return views to GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            imgJobList.forEach {
                it.join()
            }
        }
    }
}
