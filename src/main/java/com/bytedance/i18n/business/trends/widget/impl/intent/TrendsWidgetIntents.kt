/*
 * Builds explicit broadcasts aimed at TrendsWidget that carry one fetch's outcome. Both kinds
 * carry trend_type and refresh_by, so the receiver can tell which list the outcome belongs to and
 * what started the refresh. A success carries the beans, while an error carries only the
 * exception's text.
 */
package com.bytedance.i18n.business.trends.widget.impl.intent

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.business.trends.widget.impl.TrendsWidget
import com.bytedance.i18n.business.trends.widget.impl.data.TrendsWidgetDataBean

/** The broadcasts that hand a fetch's result back to the widget. */
object TrendsWidgetIntents {
    /**
     * The list must be an ArrayList because putParcelableArrayListExtra takes one, and it works
     * because TrendsWidgetDataBean is Parcelable.
     */
    fun fillInDataIntent(
        context: Context,
        trendType: Int,
        refreshBy: String,
        data: ArrayList<TrendsWidgetDataBean>
    ): Intent = Intent(context, TrendsWidget::class.java)
        .setAction("com.byted.i18n.helo.trends_widget.fill_in_data")
        .putExtra("trend_type", trendType)
        .putExtra("refresh_by", refreshBy)
        .putParcelableArrayListExtra("widget_data", data)

    fun fillInErrorIntent(context: Context, trendType: Int, refreshBy: String, e: Exception): Intent =
        Intent(context, TrendsWidget::class.java)
            .setAction("com.byted.i18n.helo.trends_widget.fill_in_error")
            .putExtra("trend_type", trendType)
            .putExtra("refresh_by", refreshBy)
            .putExtra("exception_str", e.toString())
}
