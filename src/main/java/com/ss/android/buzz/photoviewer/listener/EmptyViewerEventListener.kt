/*
 * PhotoViewerLogger whose logShow and logClick both do nothing. It can be passed wherever a logger
 * is required but no show or click events should be recorded.
 */
package com.ss.android.buzz.photoviewer.listener

import android.content.Context
import com.ss.android.framework.statistic.params.EventParamHelper

class EmptyViewerEventListener : PhotoViewerLogger {
    override fun logShow(
        context: Context,
        eventParamHelper: EventParamHelper
    ) {
    }

    override fun logClick(
        context: Context,
        eventParamHelper: EventParamHelper
    ) {
    }
}
