/*
 * Runs a real image upload through the registered SlowBoatService with no server answering. It
 * checks that the upload ends in a Failure carrying the file path, and that afterwards no image
 * info is kept for that path.
 */
package com.bd.i18n.lib.slowboat

import android.graphics.Bitmap
import android.os.Looper
import com.bytedance.i18n.di.ClassRegistry
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SlowBoatServiceImplTest {
    @Test
    fun anImageUploadThatReachesNoServerEndsInItsFailureResult() {
        val context = RuntimeEnvironment.getApplication()
        val image = File(context.cacheDir, "upload.jpg")
        // Writes a real 8x8 JPEG so the upload starts from an existing, decodable file.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val service = ClassRegistry.require(SlowBoatService::class.java)
        assertTrue(service is SlowBoatServiceImpl)

        // The upload runs on GlobalScope so this thread stays free to drain the Robolectric main
        // looper every 20 ms. The loop stops on completion or after 30 s, and the assert below
        // then fails if the upload never ended.
        val upload = GlobalScope.async { service.uploadImage(image.path, "ugc", traceId = "trace") }
        val deadline = System.currentTimeMillis() + 30_000
        while (!upload.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue("the upload ends", upload.isCompleted)
        val result = runBlocking { upload.await() }
        assertTrue(result is SlowBoatService.ImageUploadResult.Failure)
        assertEquals(image.path, (result as SlowBoatService.ImageUploadResult.Failure).errorString)
        assertNull(runBlocking { service.fetchImageInfo(image.path, null) })
    }
}
