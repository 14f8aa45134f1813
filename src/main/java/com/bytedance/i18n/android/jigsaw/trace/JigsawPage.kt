package com.bytedance.i18n.android.jigsaw.trace

import com.bytedance.apm.trace.PageTrace

/** A page whose feed engine work is traced: its page trace and its engine tracer. */
interface JigsawPage {
    fun getApmTrace(): PageTrace

    fun getJigsawTracer(): JigsawTracer
}
