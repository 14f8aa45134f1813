package com.ss.android.buzz.polaris

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The read task's counters are kept apart per account, by the id that the polaris host gives. */
@RunWith(RobolectricTestRunner::class)
class PolarisHostTest {
    @Test
    fun readTaskCountersAreKeyedByTheAccount() {
        val userId = ClassRegistry.require(AccountService::class.java, 299, 1).userId
        assertEquals("key_read_task_start_time_millis-$userId", PolarisTaskModel.startTimeMillis.key)
    }
}
