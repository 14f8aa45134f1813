/*
 * Checks that marking the swipe-up guide shown in the guide service turns the hot-topic guide
 * fragment off and makes the service refuse to show that guide.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.business.guide.service.ImmersiveGuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.di.ClassRegistry
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An immersive guide shows until it is marked shown, and then the service no longer shows it. */
@RunWith(RobolectricTestRunner::class)
class ImmersiveGuideManagerTest {
    @Test
    fun aGuideMarkedShownIsNotShownAgain() {
        val guides = ClassRegistry.require(ImmersiveGuideService::class.java, 552, 2)
        // Each check builds a new fragment, so the flip from true to false can only come from
        // state held outside the fragment instance.
        assertTrue(ImmersiveHotTopicFragment().isEnabled)

        guides.markGuideShown(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_HOT_TOPIC)

        assertFalse(ImmersiveHotTopicFragment().isEnabled)
        assertFalse(guides.showGuide(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_HOT_TOPIC, null))
    }
}
