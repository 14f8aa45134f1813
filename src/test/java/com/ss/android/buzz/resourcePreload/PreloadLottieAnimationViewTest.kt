/*
 * Builds the preload Lottie view from a hand-made attribute set and checks that its constructor
 * throws, with a message that names the attribute to use instead.
 */
package com.ss.android.buzz.resourcePreload

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class PreloadLottieAnimationViewTest {
    /** A layout that gives the plain Lottie file name is told to use the preload one. */
    @Test
    fun thePlainLottieFileNameIsRefused() {
        // Besides lottie_fileName the set supplies a3e and a3f, while the expected message names
        // only lottie_fileName.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.a3e, "anim.json")
            .addAttribute(R.attr.a3f, "images")
            .addAttribute(R.attr.lottie_fileName, "anim.json")
            .build()
        // assertThrows with Exception accepts any exception type, so the message check below is
        // what pins down the cause.
        val error = assertThrows(Exception::class.java) {
            PreloadLottieAnimationView(RuntimeEnvironment.getApplication(), attrs)
        }
        assertEquals(
            "PreloadLottieAnimationView should use preload_lottie_fileName attr rather than lottie_fileName",
            error.message
        )
    }
}
