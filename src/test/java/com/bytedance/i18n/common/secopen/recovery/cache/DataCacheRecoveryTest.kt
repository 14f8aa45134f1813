/*
 * Feeds DataCacheRecovery.getFromDataCache an exception, as a failed read would, and checks two
 * outcomes. In a release build it returns null and counts the failure in RecoveryHelper. In a
 * debuggable build it throws SecOpenException. setDebuggable must run first, because it also
 * registers the application with AppContextHolder.
 */
package com.bytedance.i18n.common.secopen.recovery.cache

import android.content.pm.ApplicationInfo
import com.bytedance.i18n.common.secopen.recovery.SecOpenException
import com.bytedance.i18n.common.secopen.recovery.state.RecoveryHelper
import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType
import com.bytedance.i18n.sdk.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A failed cache read is recorded for the recovery check; release builds fall back, debug builds throw. */
@RunWith(RobolectricTestRunner::class)
class DataCacheRecoveryTest {
    /**
     * Sets or clears only the FLAG_DEBUGGABLE bit on the application's flags, leaving the other
     * bits unchanged.
     */
    private fun setDebuggable(debuggable: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        app.applicationInfo.flags = if (debuggable) {
            app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        } else {
            app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        }
    }

    @Test
    fun failedReadFallsBackAndIsCounted() {
        setDebuggable(false)
        // The exception passed in marks this read as failed; no real cache is touched.
        val result: String? = DataCacheRecovery.getFromDataCache("no_config", "feed_page", "first_key", IllegalStateException("disk"))

        assertNull(result)
        val state = RecoveryHelper.stateOf("feed_page", "first_key", SecOpenServiceType.DataCache)
        // One failed plain read raises failCount to 1 and leaves preloadFailCount at 0, so preload
        // failures are counted separately.
        assertEquals(1, state.failCount)
        assertEquals(0, state.preloadFailCount)
    }

    @Test(expected = SecOpenException::class)
    fun failedReadThrowsInDebugBuilds() {
        setDebuggable(true)
        // Uses second_key, so this failure is not added to the state kept for first_key.
        DataCacheRecovery.getFromDataCache<String?>("no_config", "feed_page", "second_key", IllegalStateException("disk"))
    }
}
