package com.ss.android.article.ugc.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.ss.android.buzz.base.BuzzAbsActivity

/**
 * The base activity of the UGC pages; its fragments reach it as AbsUgcFragment.ugcActivity.
 */
abstract class AbsUgcActivity : BuzzAbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
    }

    /** Styles the status bar of the page; a page that colours it overrides this. */
    open fun initImmersionBar() {}

    open fun findCachedViewById(id: Int): View? = findViewById(id)

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs runnable on the main thread. */
    open fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    open fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    open fun removeCallbacks(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }
}
