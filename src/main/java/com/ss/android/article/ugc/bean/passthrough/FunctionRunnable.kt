/*
 * Wraps a Kotlin lambda as a Runnable so it can be posted to a Handler.
 */
package com.ss.android.article.ugc.bean.passthrough

class FunctionRunnable(private val function: () -> Unit) : Runnable {

    override fun run() {
        function.invoke()
    }
}
