/*
 * Implements PhotoViewerLogger by turning each call into one analytics event sent with the given
 * context. A click sends GifPlayEvent and a show sends GifOverEvent, each carrying the caller's
 * parameters.
 */
package com.ss.android.buzz.photoviewer

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.photoviewer.event.GifOverEvent
import com.ss.android.buzz.photoviewer.event.GifPlayEvent
import com.ss.android.buzz.photoviewer.listener.PhotoViewerLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Registers this class as the PhotoViewerLogger implementation that service lookup hands out.
 */
@ServiceBinding(
  value = PhotoViewerLogger::class
)
class PhotoViewerTrackerImpl : PhotoViewerLogger {
  override fun logClick(context: Context, eventParamHelper: EventParamHelper) {
    sendEvent(GifPlayEvent(eventParamHelper), context)
  }

  override fun logShow(context: Context, eventParamHelper: EventParamHelper) {
    sendEvent(GifOverEvent(eventParamHelper), context)
  }
}
