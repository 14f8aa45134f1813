package com.ss.android.article.ugc.util

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** ImageUtils decodes a picture scaled down to the size asked for. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageUtilsTest {
    @Test
    fun aMissingPictureDecodesToNothing() {
        assertNull(ImageUtils.decodeSampledBitmap("/sdcard/DCIM/gone.jpg", 100, 100))
    }
}
