/*
 * Checks one branch of the image chooser's next step: when the chosen picture is a GIF, the
 * strategy starts the publish page directly. The strategy is found in StrategyHolder by class name
 * and run with a successful result holding one image/gif item and a bundle carrying trace params.
 * The test then reads the activity the host started and requires it to be UgcPublishActivity, with
 * no picture editor in between.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyHolder
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.set
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeloUgcImageChooserNextStepStrategyTest {

    @Test
    fun pickedGifGoesStraightToThePublishPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bundle = Bundle()
        bundle[UgcBundleKeys.keys.traceParams] = UgcTraceParams("trace-1", UgcType.IMAGE_GALLERY, "click")
        // The image/gif mime type selects this branch; the path points at no file that the test
        // writes.
        val gif = MediaChooserPictureResultItem("/sdcard/a.gif", "image/gif", false, 10, 10, 0L)

        StrategyHolder.findNextStrategy<MediaChooserResult>(HeloUgcImageChooserNextStepStrategy::class.java.name).execute(
            activity, NextStrategyResult(Activity.RESULT_OK, MediaChooserResult(listOf(gif))), EventParamHelper(), bundle
        )

        // nextStartedActivity is null if nothing was started, and the component lookup below would
        // then throw.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(UgcPublishActivity::class.java.name, started.component?.className)
    }
}
