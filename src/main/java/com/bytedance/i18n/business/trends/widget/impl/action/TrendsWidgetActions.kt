package com.bytedance.i18n.business.trends.widget.impl.action

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.business.trends.widget.impl.TrendsWidget

/** What a tap on the widget does: retry a refresh, or open the app on the trend's topic. */
object TrendsWidgetActions {
    private const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    fun getClickRetryPendingIntent(context: Context, refreshBy: String): PendingIntent {
        val intent = Intent(context, TrendsWidget::class.java)
            .setAction("com.byted.i18n.helo.widget.refresh_widget")
            .putExtra("refresh_by", refreshBy)
        return PendingIntent.getBroadcast(context, 0, intent, FLAGS)
    }

    /** Opens the app's start screen, which opens the topic page that redirect_url names. */
    fun getClickTrendsPendingIntent(context: Context, topicId: Long, imprId: Long, trendType: Int): PendingIntent {
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("redirect_url", "//buzz/topic_detail_v2?topic_id=$topicId&impr_id=$imprId&trend_type=$trendType")
        return PendingIntent.getActivity(context, topicId.toInt(), intent, FLAGS)
    }
}
