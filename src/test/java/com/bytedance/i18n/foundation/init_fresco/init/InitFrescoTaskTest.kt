/*
 * Runs InitFrescoTask and checks two things. Fresco is initialized and image views get a
 * hierarchy. A crop location sent in a response header reaches FrescoManager's crop callback with
 * the image path. The second test swaps in its own callback and restores the previous one and
 * stops the local server in finally, since FrescoManager.instance is shared across tests.
 */
package com.bytedance.i18n.foundation.init_fresco.init

import com.bytedance.i18n.sdk.fresco.FrescoManager
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.LocalServer

@RunWith(RobolectricTestRunner::class)
class InitFrescoTaskTest {
    @Test
    fun initTaskLetsImageViewsBeMade() {
        // The launch graph runs this task in the attach period; running it again is a no-op.
        InitFrescoTask().run()
        assertTrue(Fresco.hasBeenInitialized())
        assertNotNull(FrescoImageView(RuntimeEnvironment.getApplication()).hierarchy)
    }

    @Test
    fun anImagesCropLocationReachesTheCallbackUnderItsPath() {
        InitFrescoTask().run()
        // The local server answers /img/pic with an x-crop-loc header and the body "image".
        val server = LocalServer().answer("/img/pic") { exchange ->
            exchange.responseHeaders.add("x-crop-loc", "1,2,3,4")
            "image"
        }.start()
        // Keeps the current callback so that finally can put it back.
        val stored = FrescoManager.instance.getCropLocCallback()
        val got = LinkedBlockingQueue<Pair<String, String>>()
        // A blocking queue hands the callback's result from the pipeline thread to the test
        // thread.
        FrescoManager.instance.setCropLocCallback { path, cropLoc -> got.add(path to cropLoc) }
        try {
            // A path whose last segment has no extension is kept whole.
            Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri("http://127.0.0.1/img/pic"), null)
            // The path is reported without its leading slash and the header value is passed
            // through verbatim. poll returns null after ten seconds if the callback never ran.
            assertEquals("img/pic" to "1,2,3,4", got.poll(10, TimeUnit.SECONDS))
        } finally {
            FrescoManager.instance.setCropLocCallback(stored)
            server.stop()
        }
    }
}
