package com.bytedance.i18n.foundation.init_fresco.init

import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InitFrescoTaskTest {
    @Test
    fun initTaskLetsImageViewsBeMade() {
        // The launch graph runs this task in the attach period; running it again is a no-op.
        InitFrescoTask().run()
        assertTrue(Fresco.hasBeenInitialized())
        assertNotNull(FrescoImageView(RuntimeEnvironment.getApplication()).hierarchy)
    }
}
