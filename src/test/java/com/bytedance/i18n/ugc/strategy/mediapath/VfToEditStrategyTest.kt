/*
 * Checks that both the photo and the video view-finder strategies start UgcPagerEntranceActivity
 * when the view finder comes back RESULT_CANCELED with no data. One helper builds the host
 * activity and the trace bundle, runs the strategy found by name, and polls the main looper for up
 * to 10 seconds for a started intent. The two tests differ only in the strategy class and the
 * result type the lookup is typed with.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyHolder
import com.bytedance.i18n.ugc.viewfinder.PhotoViewFinderResult
import com.bytedance.i18n.ugc.viewfinder.VideoViewFinderResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.set
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VfToEditStrategyTest {

    /**
     * The helper returns the first intent the host starts, or null if none is started within 10
     * seconds. T only types the lookup, because the result passed in carries no data.
     */
    private fun <T : Parcelable> cancelViewFinder(strategyName: String): Intent? {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bundle = Bundle()
        // Both tests use VE_PICTURE_SHOOT as the trace type, the video case included.
        bundle[UgcBundleKeys.keys.traceParams] = UgcTraceParams("trace-1", UgcType.VE_PICTURE_SHOOT, "click")
        // A cancelled result with a null payload, the case under test.
        StrategyHolder.findNextStrategy<T>(strategyName).execute(
            activity, NextStrategyResult(Activity.RESULT_CANCELED, null), EventParamHelper(), bundle
        )
        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 10_000
        // The test polls: it drains the main looper, sleeps 10 ms and takes the next started
        // intent, until one appears or the deadline passes.
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            started = shadowOf(activity).nextStartedActivity
        }
        return started
    }

    @Test
    fun cancelledPhotoViewFinderReopensTheEntrance() {
        val started = cancelViewFinder<PhotoViewFinderResult>(PhotoVfToEditStrategy::class.java.name)
        // The safe calls turn a missing intent into a failed comparison with null rather than an
        // exception.
        assertEquals(UgcPagerEntranceActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun cancelledVideoViewFinderReopensTheEntrance() {
        val started = cancelViewFinder<VideoViewFinderResult>(VideoVfToEditStrategy::class.java.name)
        assertEquals(UgcPagerEntranceActivity::class.java.name, started?.component?.className)
    }
}
