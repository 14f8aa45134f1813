/*
 * Hands out the bundle keys for a post's trace params, pk params, permission and title entries.
 */
package com.bytedance.i18n.ugc.trace

import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.BundleKey
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams

/**
 * The pass-through entries that trace a post through its pages, and the title entries with them.
 */
object TraceKeys {
    private val TRACE_PARAMS = BundleKey<UgcTraceParams>("trace_params")
    private val TITLE_BEAN = BundleKey<UgcTitleBean>("title_bean")
    private val TITLE_HINT = BundleKey<String>("title_hint")

    /**
     * Every trace accessor returns the one trace_params key object: these three properties and the
     * two functions below. They are therefore interchangeable.
     */
    val traceParams = TRACE_PARAMS
    val ugcTraceParams = TRACE_PARAMS
    val traceParamsKey = TRACE_PARAMS
    val pkParams = BundleKey<PkParams>("pk_params")
    val permission = BundleKey<BuzzGroupPermission>("permission")

    @JvmStatic
    fun traceParamsKey() = TRACE_PARAMS

    @JvmStatic
    fun traceKey() = TRACE_PARAMS

    @JvmStatic
    fun titleBeanKey() = TITLE_BEAN

    @JvmStatic
    fun titleHintKey() = TITLE_HINT
}
