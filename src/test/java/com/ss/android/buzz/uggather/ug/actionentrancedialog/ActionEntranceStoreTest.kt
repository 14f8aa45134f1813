/*
 * Seeds entrance 3 with an old date and a count of 9, then records triggers and reads the counts
 * back. A trigger on a day other than the stored one resets the count to 1, ignoring both the
 * given 5 and the stored 9, and stores today's date. A later trigger on the same day stores the
 * given count, here 2. An entrance with no entry reads as 0.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.uggather.settings.IUgGatherLocalSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The entrance store counts an entrance's triggers per local day, in the local settings. */
@RunWith(RobolectricTestRunner::class)
class ActionEntranceStoreTest {
    @Test
    fun aTriggerOnANewDayStartsAtOneAndLaterOnesThatDayKeepTheGivenCount() {
        val store = ActionEntranceStore()
        val settings = obtainLocalSettings(IUgGatherLocalSettings::class)
        settings.currentDate = mutableMapOf(3 to "2000:01:01")
        settings.todayTriggerCount = mutableMapOf(3 to 9)

        store.recordTodayTrigger(3, 5)
        assertEquals(1, store.getTodayTriggerCount(3))
        assertEquals(ActionEntranceStore.dateFormat.format(Date()), settings.currentDate[3])

        store.recordTodayTrigger(3, 2)
        assertEquals(2, store.getTodayTriggerCount(3))
        assertEquals(0, store.getTodayTriggerCount(4))
    }
}
