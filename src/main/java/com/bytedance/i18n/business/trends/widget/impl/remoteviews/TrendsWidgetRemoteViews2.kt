/*
 * Builds the RemoteViews for the trends home-screen widget in three states: numbered placeholder
 * rows while loading, an error panel with a retry button, and ranked data rows with icons.
 * getLayoutType reads the widget's maximum height and picks a row count and a matching layout.
 * buildContainer calls it when no layout has been chosen yet, inflates that layout, places the
 * content for the current state in its container view and writes today's date into the header.
 * Text and click intents on data rows are set right away. Each icon is loaded on a background
 * coroutine that writes into RemoteViews already returned, so callers also get a Job that
 * completes once every icon action has been recorded.
 */
package com.bytedance.i18n.business.trends.widget.impl.remoteviews

import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.ss.com.uilanguage.LanguageManager
import android.widget.RemoteViews
import com.bytedance.i18n.business.trends.widget.impl.TrendsWidget
import com.bytedance.i18n.business.trends.widget.impl.action.TrendsWidgetActions
import com.bytedance.i18n.business.trends.widget.impl.data.TrendsWidgetDataBean
import com.bytedance.i18n.sdk.core.appwidget.event.AppWidgetEvents
import com.bytedance.i18n.sdk.core.appwidget.getSimpleClassName
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.px2dip
import com.bytedance.i18n.sdk.fresco.postprocessor.RoundedCornersPostprocessor
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.event.sendEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import world.social.group.video.share.R

open class TrendsWidgetRemoteViews2 : TrendsWidgetRemoteViews {

    companion object {
        private val trendsWidgetEnabled = TrendsWidget.isDebug

        private val NORMAL_LAYOUT_RES = R.layout.trends_widget_content_container
        private val breakpoint = R.id.trends_widget_content

        val defaultLayoutRes = R.layout.trends_widget_layout_1_row

        /**
         * Pairs of (minimum height dimen, layout), ordered from one row to four. A list index i
         * corresponds to i + 1 rows.
         */
        val layoutBreakpoints = listOf(
                R.dimen.n_ to R.layout.trends_widget_layout_1_row,
                R.dimen.na to R.layout.trends_widget_layout_2_row,
                R.dimen.nb to R.layout.trends_widget_layout_3_row,
                R.dimen.nc to R.layout.trends_widget_layout_4_row)
    }

    /**
     * Maximum widget height in dp, taken from the widget options. It stays -1 until getLayoutType
     * runs.
     */
    var maxWidgetHeight: Int = -1
        private set
    var rowCount: Int = -1
    /**
     * Stays -1 until computeRowCount picks a layout. buildContainer uses -1 as the signal to run
     * getLayoutType first.
     */
    private var currentLayoutRes: Int = -1

    /**
     * Pixel size used as the square resize target for icons. It is set in getLayoutType and read
     * later by the image coroutines.
     */
    private var edgePadding: Int = -1
    /**
     * Used as the corner radius of the rounded-corner postprocessor for icons.
     */
    private var cellHeight: Float = -1f

    fun updateDateHeader(rv: RemoteViews) {
        val locale = LanguageManager.getLocale()
        // Portuguese dates use a pattern without the comma after the weekday. Every other language
        // gets "EEE, MMM d" in its own locale.
        val isPT = locale.language.toLowerCase(Locale.ENGLISH) == "pt"
        rv.setTextViewText(R.id.widget_header_date_tv,
                (if (isPT) SimpleDateFormat("EEE MMM d", locale) else SimpleDateFormat("EEE, MMM d", locale)).format(Date()))
    }

    fun createErrorViews(context: Context): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.trends_widget_content_error)
        rv.setOnClickPendingIntent(R.id.widget_retry_btn,
                TrendsWidgetActions.getClickRetryPendingIntent(context, "click_retry"))
        return rv
    }

    override fun buildLoadingViews(context: Context, appWidgetOptions: Bundle): RemoteViews {
        return buildContainer(context, appWidgetOptions) {
            val rvDivider = RemoteViews(context.packageName, R.layout.trends_widget_item_divider_weight_1)
            // Places rowCount numbered placeholders. The end callback adds a divider after every
            // row except the last, so 3 rows give row, divider, row, divider, row.
            buildRepeatedViews(context, rowCount,
                null
            ) { rv, containerId, pos ->
                if (pos != rowCount - 1) {
                    rv.addView(containerId, rvDivider)
                }
            }
        }
    }

    override fun buildEmptyViews(context: Context, appWidgetOptions: Bundle): RemoteViews {
        return buildContainer(context, appWidgetOptions) {
            // Empty data shows the same error panel with a retry button, wrapped in the sized
            // container.
            createErrorViews(context)
        }
    }

    open fun computeRowCount(context: Context, appWidgetOptions: Bundle): Int {
        val dipHeight = maxWidgetHeight
        // Checks breakpoints from largest to smallest and takes the first whose height, converted
        // from px to dp, is strictly below the widget height. For example, 300px at density 2 is
        // 150dp, which is below a 200dp widget, so that breakpoint at index 3 gives 4 rows.
        for (i in layoutBreakpoints.size - 1 downTo 0) {
            if (context.resources.getDimension(layoutBreakpoints[i].first) / context.resources.displayMetrics.density < dipHeight) {
                rowCount = i + 1
                currentLayoutRes = layoutBreakpoints[i].second
                return rowCount
            }
        }
        // No breakpoint fits, for example when the height option is missing and getInt returns 0.
        // The widget then falls back to one row and the default layout.
        rowCount = 1
        currentLayoutRes = defaultLayoutRes
        return rowCount
    }

    final override fun getLayoutType(context: Context, appWidgetOptions: Bundle): Int {
        maxWidgetHeight = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        edgePadding = context.resources.getDimensionPixelSize(R.dimen.n8)
        cellHeight = context.resources.getDimension(R.dimen.ng)
        // The dimension fields must be set before any data item is built, because the icon
        // coroutines read them.
        return computeRowCount(context, appWidgetOptions)
    }

    private fun buildContainer(context: Context, bundle: Bundle, content: () -> RemoteViews): RemoteViews {
        // An already chosen layout is reused, and the stored dimensions are not re-read.
        // getLayoutType has to be called again to react to a resize.
        if (currentLayoutRes == -1) {
            getLayoutType(context, bundle)
        }
        val rv = RemoteViews(context.packageName, currentLayoutRes)
        // Clears the container before adding, so this RemoteViews ends up holding only the new
        // content.
        rv.removeAllViews(R.id.trends_widget_content_container)
        rv.addView(R.id.trends_widget_content_container, content.invoke())
        updateDateHeader(rv)
        return rv
    }

    private fun buildDataItem(context: Context, data: TrendsWidgetDataBean, index: Int,
        trendType: Int): Pair<RemoteViews, Job> {
        val rvItem = RemoteViews(context.packageName, R.layout.trends_widget_item_data)
        rvItem.setTextViewText(R.id.widget_item_rank_tv, (index + 1).toString())
        rvItem.setTextViewText(R.id.widget_data_title_tv, data.title)
        rvItem.setTextViewText(R.id.widget_data_subtitle_tv, data.subtitle)
        // The icon starts empty. The background job below later sets either the loaded bitmap or
        // the fallback drawable on this same RemoteViews.
        rvItem.setImageViewBitmap(R.id.widget_data_icon_iv, null)
        rvItem.setOnClickPendingIntent(R.id.widget_item_root,
            TrendsWidgetActions.getClickTrendsPendingIntent(context, data.topicId, data.imprId, trendType))

        val job = GlobalScope.launch(ThreadPools.backgroundContext()) {
            val imgUrl = data.imgUrl
            // A missing URL gives a null bitmap, which leads to the fallback icon and a bad-case
            // event.
            val bitmap = if (imgUrl == null) {
                null
            } else {
                val imageRequest = Uri.parse(imgUrl)
                ImagePrefetcher.loadBitmapAsync(imageRequest, {
                    setResizeOptions(ResizeOptions.forSquareSize(edgePadding))
                    setPostprocessor(RoundedCornersPostprocessor(cellHeight))
                }).await()
            }
            val imageView = rvItem
            if (bitmap != null) {
                imageView.setImageViewBitmap(R.id.widget_data_icon_iv, bitmap)
            } else {
                imageView.setImageViewResource(R.id.widget_data_icon_iv, R.drawable.azc)
                // Reports the failure along with the topic id, impression id and URL, formatted as
                // ";key:value;" pairs.
                sendEvent(AppWidgetEvents.UpdateBadCaseEvent(
                        getSimpleClassName(TrendsWidget::class.java.name), "load_img_fail",
                        ";topic_id:${data.topicId};impr_id:${data.imprId};img_url:$imgUrl;"
                ))
            }
        }
        return rvItem to job
    }

    /**
     * Build remote views for repeated sub views.
     * @param context the app context
     * @param repeatCount the repeat count
     * @param startConstructor called before each item is added
     * @param endConstructor called after each item is added
     */
    fun buildRepeatedViews(context: Context, repeatCount: Int,
        // 0-based index.
        startConstructor: ((RemoteViews, Int, Int) -> Unit)?,
        endConstructor: ((RemoteViews, Int, Int) -> Unit)?
    ): RemoteViews {
        // Each callback receives the container RemoteViews, the id of the view that rows are added
        // to, and the index. This lets callers insert extra views, such as dividers, between rows.
        val sequence = 0 until repeatCount
        val rvBreakpoint = RemoteViews(context.packageName, NORMAL_LAYOUT_RES)
        val breakpointId = breakpoint
        rvBreakpoint.removeAllViews(breakpoint)
        for (idx in sequence) {
            startConstructor?.invoke(rvBreakpoint, breakpointId, idx)
            val itemRv = RemoteViews(context.packageName, R.layout.trends_widget_item_placeholder)
            itemRv.setTextViewText(R.id.widget_item_rank_tv, (idx + 1).toString())
            rvBreakpoint.addView(breakpoint, itemRv)
            endConstructor?.invoke(rvBreakpoint, breakpointId, idx)
        }
        return rvBreakpoint
    }

    override fun buildWidgetViews(context: Context, appWidgetOptions: Bundle,
        data: List<TrendsWidgetDataBean>, trendType: Int): Pair<RemoteViews, Job> {
        // This placeholder is replaced inside the lambda. buildContainer runs the lambda before
        // `to job` reads the variable, so the pair carries the joined image Job.
        var job:Job = Job()
        return buildContainer(context, appWidgetOptions) {
            val rvDivider = RemoteViews(context.packageName, R.layout.trends_widget_item_divider_weight_1)
            // The data list must have at least rowCount entries, or data[idx] throws
            // IndexOutOfBoundsException.
            val result = buildTrendsContainer(
                context,
                rowCount,
                data,
                trendType,
                null
            ) { rv, containerId, pos ->
                if (pos != rowCount - 1) {
                    rv.addView(containerId, rvDivider)
                }
            }
            job = result.second
            result.first
        } to job
    }

    fun buildTrendsContainer(context: Context, repeatCount: Int, data: List<TrendsWidgetDataBean>,
        trendType: Int, startConstructor: ((RemoteViews, Int, Int) -> Unit)?,
        endConstructor: ((RemoteViews, Int, Int) -> Unit)?): Pair<RemoteViews, Job> {
        val sequence = 0 until repeatCount
        val rvBreakpoint = RemoteViews(context.packageName, NORMAL_LAYOUT_RES)
        val breakpointId = breakpoint
        rvBreakpoint.removeAllViews(breakpoint)
        val jobs = mutableListOf<Job>()
        for (idx in sequence) {
            startConstructor?.invoke(rvBreakpoint, breakpointId, idx)
            // Each item comes with its own icon-loading Job. That Job may still be running after
            // this loop ends.
            val item =
                    buildDataItem(context, data[idx],
                        idx, trendType)
            rvBreakpoint.addView(breakpoint, item.first)
            jobs.add(item.second)
            endConstructor?.invoke(rvBreakpoint, breakpointId, idx)
        }
        // Waits for each icon job in turn and completes after all of them. The icon jobs were
        // launched in GlobalScope and are not children of this Job, so cancelling it does not
        // cancel them.
        val job = GlobalScope.launch {
            jobs.forEach {
                it.join()
            }
        }
        return rvBreakpoint to job
    }
}
