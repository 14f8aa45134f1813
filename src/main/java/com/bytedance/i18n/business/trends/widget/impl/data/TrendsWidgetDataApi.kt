package com.bytedance.i18n.business.trends.widget.impl.data

import android.content.Context

/** Fetches the trends that the widget shows. */
interface TrendsWidgetDataApi {
    fun loadTrendsWidgets(context: Context, source: Int, count: Int, position: String): List<TrendsWidgetDataBean>
}
