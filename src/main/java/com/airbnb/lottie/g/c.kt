/*
 * Gives each Lottie drawable a Handler on a background HandlerThread and caches the choice by the
 * drawable's hash code. New drawables are spread round-robin over a shared list of handlers, and a
 * thread is started only when the chosen slot does not exist yet.
 */
package com.airbnb.lottie.g

import android.os.Handler
import android.os.HandlerThread
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.e.d
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object c {
    @JvmField
    val b = ConcurrentHashMap<Int, Handler>()
    @JvmField
    val d_3 = ArrayList<Handler>()
    @JvmField
    var c = 0L

    fun a(drawable: LottieDrawable): Handler {
        // Locking on b keeps the counter, the list and the map consistent with each other.
        synchronized(b) {
            val key = drawable.hashCode()
            if (b.containsKey(key)) return b[key]!!
            val index =
                (c++ % Math.max(d.e.b, 1)).toInt()
            return if (d_3.size > index) {
                b[key] = d_3[index]
                b[key]!!
            } else {
                val timestamp = System.currentTimeMillis()
                val thread = HandlerThread("LottieWorkThread-$index").apply {
                    start()
                }
                Handler(thread.looper).apply {
                    d_3.add(this)
                    b[key] = this
                    if (d.a) {
                    }
                }
            }
        }
    }
}
