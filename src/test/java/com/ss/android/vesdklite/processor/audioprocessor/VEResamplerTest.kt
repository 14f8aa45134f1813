package com.ss.android.vesdklite.processor.audioprocessor

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The lite editor's audio decoder asks the resampler for stereo from a track of any channel count. */
// Its own sandbox: instrumented, the resampler's native calls (no native library is here) return nothing.
@Config(instrumentedPackages = ["com.ss.android.vesdklite.processor.audioprocessor"])
@RunWith(RobolectricTestRunner::class)
class VEResamplerTest {
    @Test
    fun sixChannelsToStereoKeepTheFirstTwoOfEachFrame() {
        val twoFrames = ByteArray(24) { it.toByte() }

        val stereo = VEResampler(6, 44100, 44100).resample(twoFrames, twoFrames.size, 2)

        assertArrayEquals(byteArrayOf(0, 1, 2, 3, 12, 13, 14, 15), stereo)
    }
}
