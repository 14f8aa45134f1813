/*
 * Checks what UgcMediaChooserNextStepStrategy does when the chooser returns without a result: the
 * host activity finishes and one UgcEvent is sent. The test registers a HeloActionConsumer with
 * the UgcEventSender from the registry and runs the strategy with result code 0 and a null
 * MediaChooserResult. It unregisters the consumer, then checks the event's type, trace id and ugc
 * type against the trace params put in the bundle.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.mediachooser.MediaChooserResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.set
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UgcMediaChooserNextStepStrategyTest {

    @Test
    fun cancelledChooserReportsTheCancelAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val received = mutableListOf<UgcEvent>()
        // Collects every UgcEvent the sender dispatches while it is registered.
        val consumer = object : HeloActionConsumer<UgcEvent>() {
            override fun onAction(action: UgcEvent) {
                received += action
            }
        }
        val sender = ClassRegistry.require(UgcEventSender::class.java, 456, 1)
        sender.register(consumer)
        val bundle = Bundle()
        bundle[UgcBundleKeys.keys.traceParams] = UgcTraceParams("trace-1", UgcType.IMAGE_GALLERY, "click")

        // Result code 0 is Activity.RESULT_CANCELED, and the null result carries no picked media.
        UgcMediaChooserNextStepStrategy().execute(
            activity, NextStrategyResult<MediaChooserResult>(0, null), EventParamHelper(), bundle
        )
        // Events dispatched after this line are not seen, so the test relies on the event arriving
        // during execute.
        sender.unregister(consumer)

        assertTrue(activity.isFinishing)
        // Exactly one event, of type 2, with the bundle's trace id trace-1.
        assertEquals(listOf(2 to "trace-1"), received.map { it.eventType to it.traceId })
        assertEquals(UgcType.IMAGE_GALLERY, received.single().ugcType)
    }
}
