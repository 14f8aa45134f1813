/*
 * Opens the chooser in one of two ways. As its own activity, the result arrives through a one-off
 * activity result registration. As a fragment, it is for a host page to embed.
 */
package com.bytedance.mediachooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.strategy.StrategyBundleHelper
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.bytedance.mediachooser.view.MediaChooserActivity
import com.bytedance.mediachooser.view.MediaChooserFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** The media chooser page, as the pages that pick media open it. */
@ServiceBinding(MediaChooserService::class)
class MediaChooserServiceImpl : MediaChooserService {
    /** Opens the chooser page over activity, a ComponentActivity; it completes when the page closes. */
    override fun chooseMedia(
        activity: Activity,
        options: MediaChooserOptions,
        eventParamHelper: EventParamHelper?
    ): Deferred<MediaChooserActivityResult> {
        val result = CompletableDeferred<MediaChooserActivityResult>()
        // The cast throws ClassCastException for an activity that is not a ComponentActivity.
        val registry = (activity as ComponentActivity).activityResultRegistry
        // Each call registers under its own nanosecond-based key, so two open choosers keep
        // separate callbacks.
        val key = "media_chooser_${System.nanoTime()}"
        var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
        // The callback removes its own registration before completing, so each launch fires once
        // and leaves nothing registered; launcher is already assigned by the time the page closes.
        launcher = registry.register(key, ActivityResultContracts.StartActivityForResult()) {
            launcher?.unregister()
            // data is null when the page returned no intent or no "data" extra, even if resultCode
            // is RESULT_OK.
            result.complete(MediaChooserActivityResult(it.resultCode, it.data?.getParcelableExtra("data")))
        }
        launcher.launch(MediaChooserActivity.createIntent(activity, options, eventParamHelper))
        return result
    }

    override fun createChooserFragment(
        options: MediaChooserOptions?,
        uiParams: MediaChooserUIParams,
        eventParamHelper: EventParamHelper,
        nextStrategyClassName: String,
        fromPager: Boolean
    ): Fragment = if (options == null) {
        // Without options the page closes itself, as its onCreate does for missing ones.
        MediaChooserFragment().apply {
            arguments = Bundle().also { StrategyBundleHelper.putNextStrategyClassName(it, nextStrategyClassName) }
        }
    } else {
        // With options, newInstance carries all five arguments to the page.
        MediaChooserFragment.newInstance(options, uiParams, eventParamHelper, nextStrategyClassName, fromPager)
    }
}
