/*
 * Asks the system to pin the trends widget after a short delay, then closes itself once that
 * request finishes. onCreate reads the click source, entry point, category and guide type from the
 * intent and starts one coroutine that runs only while the page is started. onResume closes the
 * page when that coroutine is missing or already done. onStop pushes a pre-draw pass through the
 * window's view tree.
 */
package com.bytedance.i18n.business.trends.widget.guide.view

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.trends.widget.TrendsWidgetService
import com.bytedance.i18n.business.trends.widget.service.TrendsWidgetServiceImpl
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.uilib.base.page.AbsActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 延迟后请求固定趋势小部件，请求结束后关闭页面
 */
class PinTrendsWidgetGuideActivity: AbsActivity() {

    /**
     * The delayed pin request; it stays null when onCreate returns early, and onResume treats null
     * the same as finished.
     */
    private var finishJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance finishes at once instead of sending a second pin request; finishJob
        // stays null, so onResume would close it too.
        if (savedInstanceState != null) {
            finish()
            return
        }

        val clickBy = intent.getStringExtra("click_by") ?: "unknown";
        val enterFrom = intent.getStringExtra("enter_from")
        val categoryName = intent.getStringExtra("category_name")
        // Any other value, including a missing extra, maps to DEFAULT.
        val guideType = when (intent.getStringExtra("guide_type")) {
            "drag" -> TrendsWidgetService.PinWidgetGuideType.DRAG
            "select" -> TrendsWidgetService.PinWidgetGuideType.SELECT
            else -> TrendsWidgetService.PinWidgetGuideType.DEFAULT
        }

        // launchWhenStarted suspends the block while the page is below STARTED, so the 300 ms
        // delay and the request only progress while it is visible. lifecycleScope cancels the
        // coroutine when the page is destroyed.
        finishJob = this.lifecycleScope.launchWhenStarted {
            delay(300)
            TrendsWidgetServiceImpl.requestPinWidgetGuide(
                this@PinTrendsWidgetGuideActivity,
                clickBy,
                enterFrom,
                categoryName,
                guideType
            ).await()
            // Reached only if await returns normally; if it throws, the job still completes, and
            // the next onResume closes the page.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // `!= false` is true both for a null job and for a completed one. A resume while the
        // request is still pending keeps the page open.
        if (finishJob?.isCompleted != false) {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        dispatchPreDraw()
    }

    private fun dispatchPreDraw() {
        // Both guards return silently, and any Throwable from the pre-draw listeners is swallowed
        // so onStop itself never fails here.
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        try {
            window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (e: Throwable) {
            return
        }
    }
}
