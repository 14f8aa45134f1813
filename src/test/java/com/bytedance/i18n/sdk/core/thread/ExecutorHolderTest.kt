package com.bytedance.i18n.sdk.core.thread

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test

/** The io pool takes every blocking task that it is given: past its 64 threads, the rest wait their turn. */
class ExecutorHolderTest {
    @Test
    fun moreBlockingTasksThanThreadsAllRun() {
        val release = CountDownLatch(1)
        val done = CountDownLatch(65)
        try {
            repeat(65) {
                ExecutorHolder.ioExecutor.execute {
                    release.await()
                    done.countDown()
                }
            }
        } finally {
            release.countDown()
        }
        assertTrue(done.await(30, TimeUnit.SECONDS))
    }
}
