/*
 * Drives the trends home-screen widget. It reacts to system widget callbacks and to three custom
 * broadcasts (refresh, fill-in data, fill-in error) by drawing widget views, loading views or
 * empty views. updateWidgets is the shared path: it reads the trend type from experiment settings
 * and gets an item count for the widget options from the RemoteViews provider. It then draws
 * whatever local data exists and starts a remote fetch through TrendsWidgetRefresher. That fetch
 * answers by broadcast, which returns here through onReceive. fillInData pushes views at once and
 * again after the provider's job ends, keeping that job in fillInJob.
 */
package com.bytedance.i18n.business.trends.widget.impl

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.bytedance.i18n.business.trends.widget.applog.TrendsWidgetLogger
import com.bytedance.i18n.business.trends.widget.applog.WidgetAppLogEvents
import com.bytedance.i18n.business.trends.widget.impl.data.TrendsWidgetDataBean
import com.bytedance.i18n.business.trends.widget.impl.data.TrendsWidgetRepository
import com.bytedance.i18n.business.trends.widget.impl.remoteviews.TrendsWidgetRemoteViews
import com.bytedance.i18n.business.trends.widget.impl.remoteviews.TrendsWidgetRemoteViews2
import com.bytedance.i18n.business.trends.widget.impl.remoteviews.TrendsWidgetRemoteViews3
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.appwidget.BaseAppWidgetProvider
import com.bytedance.i18n.sdk.core.appwidget.event.AppWidgetEvents
import com.bytedance.i18n.sdk.core.appwidget.getAppWidgetIdsSafely
import com.ss.android.buzz.BuzzExperimentSettings
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.polaris.service.PolarisFeedService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrendsWidget : BaseAppWidgetProvider() {

    /**
     * Chosen once per instance by API level: TrendsWidgetRemoteViews3 on Android 12 (S) and above,
     * TrendsWidgetRemoteViews2 below it.
     */
    private val remoteViewsProvider: TrendsWidgetRemoteViews =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            TrendsWidgetRemoteViews3()
        } else {
            TrendsWidgetRemoteViews2()
        }

    /**
     * Follow-up partial update from the last fillInData on this instance; a new render cancels it,
     * so an older job cannot push views after newer ones.
     */
    private var fillInJob: Job? = null

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.byted.i18n.helo.widget.refresh_widget" -> {
                val refreshBy = intent.getStringExtra("refresh_by") ?: "unknown_refresh_action"
                refreshWidgets(context, refreshBy)
                // Only a retry click also sends a click event, tagged with the name of the current
                // trend type.
                if (refreshBy == "click_retry") {
                    val widgetStyle =
                        ClassRegistry.getService(BuzzExperimentSettings::class.java, 576, 2).getTrendsWidgetTrendTypeId()
                    sendEvent(
                        WidgetAppLogEvents.WidgetClickEvent(
                            TrendsWidgetLogger.getTrendTypeName(widgetStyle),
                            "retry"
                        )
                    )
                }
            }

            "com.byted.i18n.helo.trends_widget.fill_in_data" -> {
                // A broadcast without a widget_data list is ignored; a missing trend_type becomes
                // 0.
                intent.getParcelableArrayListExtra<TrendsWidgetDataBean>("widget_data")?.let {
                    val refreshBy = intent.getStringExtra("refresh_by")
                        ?: "unknown_fill_in_action"
                    val widgetStyle = intent.getIntExtra(
                        "trend_type",
                        0
                    )
                    fillInWidgetData(context, it, widgetStyle, refreshBy)
                }
            }

            "com.byted.i18n.helo.trends_widget.fill_in_error" -> {
                // A broadcast without exception_str is ignored; otherwise the widgets fall back to
                // cached data or empty views.
                intent.getStringExtra("exception_str")?.let {
                    val refreshBy = intent.getStringExtra("refresh_by")
                        ?: "unknown_fill_in_action"
                    val widgetStyle = intent.getIntExtra(
                        "trend_type",
                        0
                    )
                    showFillInError(context, it, widgetStyle, refreshBy)
                }
            }

            else -> super.onReceive(context, intent)
        }
    }

    /**
     * Redraws every placed instance of this provider; with none placed, nothing is logged beyond
     * onWidgetRefresh and no fetch starts.
     */
    private fun refreshWidgets(context: Context, refreshBy: String) {
        TrendsWidgetLogger.onWidgetRefresh(context, refreshBy)
        val manager = AppWidgetManager.getInstance(context)
        val widgetIds = manager.getAppWidgetIdsSafely(
            ComponentName(context, TrendsWidget::class.java)
        )
        if (widgetIds.isEmpty()) return

        // The options of the first id size the layout for all ids, so every instance gets the item
        // count that fits the first.
        val options = manager.getAppWidgetOptions(widgetIds.first())
        updateWidgets(context, manager, widgetIds, options, refreshBy)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // System-driven update, labelled "auto"; as in refreshWidgets, the first id's options size
        // every widget.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        TrendsWidgetLogger.onWidgetsUpdated(context, appWidgetIds)
        updateWidgets(
            context,
            appWidgetManager,
            appWidgetIds,
            appWidgetManager.getAppWidgetOptions(appWidgetIds.first()),
            "auto"
        )
    }

    override fun onEnabled(context: Context, appWidgetIds: IntArray) {
        super.onEnabled(context, appWidgetIds)
        TrendsWidgetLogger.onWidgetsAdded(context, appWidgetIds)
        ClassRegistry.getService(PolarisFeedService::class.java, 207, 2).requestTask(42, null)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // Only the resized widget is redrawn, with its new options, and a refresh labelled
        // "option_changed" is launched for its item count.
        updateWidgets(
            context,
            appWidgetManager,
            intArrayOf(appWidgetId),
            newOptions,
            "option_changed"
        )
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray, positions: List<String>) {
        super.onDeleted(context, appWidgetIds, positions)
        TrendsWidgetLogger.onWidgetsDeleted(context, appWidgetIds)
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        TrendsWidgetLogger.onWidgetIdsRestored(context, oldWidgetIds, newWidgetIds)
    }

    /**
     * Fallback after a failed or short fetch: reuses local cache when it covers the layout,
     * otherwise shows empty views. For example, a layout that needs 3 items with 2 cached shows
     * empty views.
     */
    private fun showFillInError(
        context: Context,
        errorInfo: String,
        widgetStyle: Int,
        refreshBy: String
    ) {
        val manager = AppWidgetManager.getInstance(context)
        val widgetIds = manager.getAppWidgetIdsSafely(
            ComponentName(context, TrendsWidget::class.java)
        )
        if (widgetIds.isEmpty()) return

        val options = manager.getAppWidgetOptions(widgetIds.first())
        val preferItemCount = remoteViewsProvider.getLayoutType(context, options)
        val data = TrendsWidgetRepository.queryTrendsWidgetDataList(
            context,
            widgetStyle,
            preferItemCount,
            TrendsWidgetRepository.QueryStrategy.ONLY_LOCAL
        )
        // The needed count is a minimum; data with more items than the layout needs is still
        // passed to fillInData.
        if (data.size >= preferItemCount) {
            fillInData(context, manager, widgetIds, options, data, widgetStyle, refreshBy)
        } else {
            manager.updateAppWidget(
                widgetIds,
                remoteViewsProvider.buildEmptyViews(context, options)
            )
        }
    }

    /**
     * Handles fetched data. When there are fewer items than the layout needs, it reports a bad
     * case such as "dataSizeLessThanItemCount:2,3" (2 received, 3 needed) and falls back to
     * showFillInError, which tries the local cache next.
     */
    private fun fillInWidgetData(
        context: Context,
        data: ArrayList<TrendsWidgetDataBean>,
        imageStyle: Int,
        refreshBy: String,
    ) {
        val manager = AppWidgetManager.getInstance(context)
        val widgetIds = manager.getAppWidgetIdsSafely(
            ComponentName(context, TrendsWidget::class.java)
        )
        if (widgetIds.isEmpty()) return
        val options = manager.getAppWidgetOptions(widgetIds.first())

        val preferItemCount = remoteViewsProvider.getLayoutType(context, options)
        if (data.size >= preferItemCount) {
            fillInData(context, manager, widgetIds, options, data, imageStyle, refreshBy)
        } else {
            val errorMsg = "dataSizeLessThanItemCount:${data.size},$preferItemCount"
            TrendsWidgetLogger.reportBadCase(widgetName, errorMsg, imageStyle, refreshBy)
            showFillInError(context, errorMsg, imageStyle, refreshBy)
        }
    }

    /**
     * Order matters: cached or loading views appear right away, and the remote fetch started last
     * later overwrites them through its broadcast.
     */
    private fun updateWidgets(
        context: Context,
        manager: AppWidgetManager,
        widgetIds: IntArray,
        options: Bundle,
        refreshBy: String
    ) {
        val widgetStyle = ClassRegistry.getService(BuzzExperimentSettings::class.java, 576, 2).getTrendsWidgetTrendTypeId()
        val itemCount = remoteViewsProvider.getLayoutType(context, options)
        sendEvent(AppWidgetEvents.WidgetUpdateEvent(widgetName, itemCount, refreshBy))
        updateWidgetsWithData(context, manager, widgetIds, options, widgetStyle, itemCount, refreshBy)
        TrendsWidgetRefresher.launchRefresh(context, widgetStyle, itemCount, refreshBy)
    }

    /**
     * Cache-only first draw; when the cache is short it shows loading views rather than empty
     * ones, since a remote fetch follows.
     */
    private fun updateWidgetsWithData(
        context: Context,
        manager: AppWidgetManager,
        widgetIds: IntArray,
        options: Bundle,
        imageStyle: Int,
        preferItemCount: Int,
        refreshBy: String,
    ) {
        val data = TrendsWidgetRepository.queryTrendsWidgetDataList(
            context,
            imageStyle,
            preferItemCount,
            TrendsWidgetRepository.QueryStrategy.ONLY_LOCAL
        )
        if (data.size >= preferItemCount) {
            fillInData(context, manager, widgetIds, options, data, imageStyle, refreshBy)
        } else {
            manager.updateAppWidget(
                widgetIds,
                remoteViewsProvider.buildLoadingViews(context, options)
            )
        }
    }

    /**
     * Pushes the provider's views as a full update at once. After the provider's job ends, it
     * sends the same RemoteViews object again as a partial update, carrying whatever was applied
     * to it while the job ran.
     */
    private fun fillInData(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        options: Bundle,
        data: List<TrendsWidgetDataBean>,
        imageStyle: Int,
        refreshBy: String,
    ) {
        // Stops the previous follow-up update so it cannot re-push older views over the ones built
        // below.
        fillInJob?.cancel()
        val remoteViewsJobPair = remoteViewsProvider.buildWidgetViews(context, options, data, imageStyle)
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViewsJobPair.first)
        fillInJob = GlobalScope.launch {
            remoteViewsJobPair.second.join()
            appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, remoteViewsJobPair.first)
        }
    }

    companion object {
        val isDebug = false
    }

}
