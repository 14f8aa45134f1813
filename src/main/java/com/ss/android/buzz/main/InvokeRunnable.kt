/*
 * Adapts a Kotlin lambda to Runnable, calling the block on each run.
 */
package com.ss.android.buzz.main

class InvokeRunnable(private val block: () -> Unit) : Runnable {
    override fun run() = block()
}
