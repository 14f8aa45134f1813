package com.bytedance.i18n.business.trends.widget.impl.data

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider

/**
 * The widget's trends: the last list fetched for each trend type is kept on the device, so the
 * widget can be drawn from it before a fetch answers, or when one fails.
 */
object TrendsWidgetRepository {
    enum class QueryStrategy {
        ONLY_LOCAL,
        ONLY_REMOTE
    }

    private val remote: TrendsWidgetDataApi = TrendsWidgetDataFetcher()

    private class DataListTypeToken : TypeToken<List<TrendsWidgetDataBean>>()

    fun queryTrendsWidgetDataList(
        context: Context,
        trendType: Int,
        count: Int,
        strategy: QueryStrategy
    ): List<TrendsWidgetDataBean> {
        val prefs = context.getSharedPreferences("trends_widget_data", Context.MODE_PRIVATE)
        val key = "trend_type_$trendType"
        return when (strategy) {
            QueryStrategy.ONLY_LOCAL -> prefs.getString(key, null)?.let {
                try {
                    GsonProvider.getDefaultGson().fromJson<List<TrendsWidgetDataBean>>(it, DataListTypeToken().type)
                } catch (e: RuntimeException) {
                    null
                }
            } ?: emptyList()
            QueryStrategy.ONLY_REMOTE -> remote.loadTrendsWidgets(context, trendType, count, "widget").also {
                prefs.edit().putString(key, GsonProvider.getDefaultGson().toJson(it)).apply()
            }
        }
    }
}
