package com.bytedance.i18n.router

import android.content.Context
import android.os.Bundle

/**
 * Opens the page of an app link, with the extras that the block puts in its bundle.
 */
object Router {
    fun open(url: String, context: Context?, block: Bundle.() -> Unit = {}): Boolean =
        openUrlWithCallback(url, context) { it.block() }

    fun navigate(url: String): Boolean = openUrlSimple(url)
}
