package com.bytedance.lego.init

import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartupTaskGraphTest {
    @Test
    fun applicationStartRunsTheGraphsTasks() {
        RuntimeEnvironment.getApplication()
        // InitFrescoTask runs in the attach period of TaskRegistry's graph: without it no image view can load.
        assertTrue(Fresco.hasBeenInitialized())
    }
}
