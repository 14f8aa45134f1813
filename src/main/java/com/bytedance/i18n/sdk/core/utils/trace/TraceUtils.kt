/*
 * Wraps a block in an Android trace section so it shows up under the given name in system traces.
 */
@file:JvmName("TraceUtils")

package com.bytedance.i18n.sdk.core.utils.trace

import androidx.core.os.TraceCompat

fun trace(sectionName: String, block: () -> Unit) {
    TraceCompat.beginSection(sectionName)
    val startTime = System.currentTimeMillis()
    try {
        block()
    } finally {
        TraceCompat.endSection()
    }
}
