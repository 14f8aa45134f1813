/*
 * Defines typed Bundle keys for values that pass unchanged between posting pages. Several
 * accessors return the same key object, so callers using different names all reach one entry.
 */
package com.ss.android.article.ugc.bean.key

import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.BundleKey
import com.ss.android.buzz.PkParams

/**
 * The pass-through entries of the posting flow, as the chooser and the publish pages name them.
 */
object UgcPassThroughKeys {
    private val TRACE_PARAMS = BundleKey<UgcTraceParams>("trace_params")
    private val SEND_CHANNEL = BundleKey<UploadDoneEvent.UploadDoneSendChannel>("send_channel")
    private val TITLE_BEAN = BundleKey<UgcTitleBean>("title_bean")
    private val ALBUM_SHOWING = BundleKey<Boolean>("album_showing")

    /**
     * This val and the three functions after it all return TRACE_PARAMS, so each of them addresses
     * the same "trace_params" entry.
     */
    val traceParamsKey = TRACE_PARAMS
    fun traceParamsKey() = TRACE_PARAMS
    fun traceParams() = TRACE_PARAMS
    fun ugcTraceParamsKey() = TRACE_PARAMS
    val pkParamsKey = BundleKey<PkParams>("pk_params")
    val publishExtraKey = BundleKey<String>("publish_extra")
    /**
     * sendChannelKey and uploadDoneSendChannel() both give the "send_channel" key.
     */
    val sendChannelKey = SEND_CHANNEL
    fun uploadDoneSendChannel() = SEND_CHANNEL
    fun titleBeanKey() = TITLE_BEAN
    fun albumShowingKey() = ALBUM_SHOWING
}
