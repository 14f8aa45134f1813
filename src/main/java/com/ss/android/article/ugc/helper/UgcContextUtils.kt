package com.ss.android.article.ugc.helper

import android.app.Activity
import android.content.Context

/** Runs an action for a page unless the page is closing. */
object UgcContextUtils {
    fun runWithContext(context: Context, action: () -> Unit) {
        if ((context as? Activity)?.isFinishing != true) action()
    }
}
