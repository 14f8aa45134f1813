/*
 * Base class for one step of the share pipeline, which turns an input content type into a share
 * item. Each subclass calls super.transform first, which appends a trace entry to the shared
 * eventMap and dispatches a named event and a transformer event. The subclass then builds its own
 * result.
 */
package com.ss.android.application.article.share.refactor.transformer

import android.content.Context
import com.ss.android.application.article.share.refactor.content.ShareBaseContent
import com.ss.android.application.article.share.refactor.content.ShareItemContent
import com.ss.android.application.article.share.refactor.event.NamedShareEvent
import com.ss.android.application.article.share.refactor.event.ShareEventDispatcher
import com.ss.android.application.article.share.refactor.event.ShareTraceRecorder
import com.ss.android.application.article.share.refactor.event.ShareTransformerEvent
import com.ss.android.share.ShareTrace

abstract class ShareTransformer<In : ShareBaseContent, Out : ShareItemContent>(
    val eventMap: MutableMap<String, Any>,
    val causeBy: String
) {
    /**
     * Always returns null; subclasses ignore this value and return their own output.
     */
    open suspend fun transform(context: Context, input: In): Out? {
        ShareTraceRecorder.appendShareTrace(eventMap, ShareTrace(transformerName(), causeBy))
        ShareEventDispatcher.dispatchEvent(NamedShareEvent(transformerName(), causeBy, eventMap))
        ShareEventDispatcher.dispatchEvent(ShareTransformerEvent(transformerName(), causeBy, eventMap))
        return null
    }

    companion object {}
    /**
     * The name returned here labels this step in the trace entry and in both dispatched events.
     */
    abstract fun transformerName(): String
}
