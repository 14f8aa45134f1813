package com.ss.android.uilib.base

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The coroutine context of a screen: work started in it ends when the screen is destroyed. */
object ContextScopes {
    @JvmStatic
    fun coroutineContextOf(context: Context?): CoroutineContext {
        var current = context
        while (current != null) {
            if (current is LifecycleOwner) {
                return current.lifecycleScope.coroutineContext
            }
            current = (current as? ContextWrapper)?.baseContext
        }
        return EmptyCoroutineContext
    }

    /** The coroutine context of a fragment's screen: it ends when the fragment is destroyed. */
    @JvmStatic
    fun coroutineContextOf(fragment: Fragment): CoroutineContext = fragment.lifecycleScope.coroutineContext

    @JvmStatic operator fun get(context: Context?): CoroutineContext = coroutineContextOf(context)
    @JvmStatic fun contextOf(context: Context?): CoroutineContext = coroutineContextOf(context)
    @JvmStatic fun forActivity(context: Context?): CoroutineContext = coroutineContextOf(context)
    @JvmStatic fun from(context: Context?): CoroutineContext = coroutineContextOf(context)
    @JvmStatic fun getCoroutineContext(context: Context?): CoroutineContext = coroutineContextOf(context)
    @JvmStatic fun createContext(context: Context?): CoroutineContext = coroutineContextOf(context)
}

/** The coroutine context of the screen this context belongs to. */
fun Context?.contextOf(): CoroutineContext = ContextScopes.coroutineContextOf(this)

fun Context?.scopeOf(): CoroutineContext = ContextScopes.coroutineContextOf(this)

val Context.scope: CoroutineContext
    get() = ContextScopes.coroutineContextOf(this)
