/*
 * Runs JobDispatchService.onStartJob with the tag "7" and checks that the cache directory ends up
 * empty, subfolders included. It also checks that the method returns false, which tells the job
 * framework no work is left running.
 */
package com.jalnelin

import android.os.Bundle
import com.firebase.jobdispatcher.JobParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class JobDispatchServiceTest {
    /**
     * A minimal JobParameters carrying only a tag and empty extras.
     */
    private fun job(tag: String) = object : JobParameters {
        override fun getTag() = tag
        override fun getExtras() = Bundle()
    }

    @Test
    fun cleanJobEmptiesTheCacheFolder() {
        val service = Robolectric.setupService(JobDispatchService::class.java)
        val cached = File(File(service.cacheDir, "images").apply { mkdirs() }, "a.jpg").apply { writeText("x") }

        assertFalse(service.onStartJob(job("7")))

        assertFalse(cached.exists())
        assertEquals(0, service.cacheDir.listFiles()!!.size)
    }
}
