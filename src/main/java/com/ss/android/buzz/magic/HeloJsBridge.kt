package com.ss.android.buzz.magic

import android.content.Context
import android.webkit.WebView
import com.ss.android.application.app.schema.SchemaEvents
import com.ss.android.framework.statistic.asyncevent.StatsListener

/** The JS bridge of the app's campaign pages: the schema handler, knowing the campaign it shows. */
class HeloJsBridge(context: Context, webView: WebView?, statsListener: StatsListener?) : SchemaEvents(context, webView, statsListener) {
    var activityName: String? = null
        private set

    fun setActivityName(name: String) {
        activityName = name
    }
}
