/*
 * Drives the shared hobby selection object through a sequence of taps. Two picks keep their tap
 * order, and tapping a picked hobby again removes it. With every pick removed, the selection falls
 * back to the interest list stored in the local settings.
 */
package com.ss.android.buzz.hobbies

import com.bytedance.i18n.business.helo.entrance.settings.IHeloEntranceLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.hobbies.model.HobbyInfo
import com.ss.android.buzz.hobbies.util.HobbySelectionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HobbySelectionManagerTest {
    @Test
    fun picksKeepTheirTapOrderASecondTapDropsOneAndTheKeptPicksStandInWhenNoneAreMade() {
        val music = HobbyInfo(1L, "music", "Music")
        val food = HobbyInfo(2L, "food", "Food")

        HobbySelectionManager.toggleInterest(music)
        HobbySelectionManager.toggleInterest(food)
        assertEquals(listOf(music, food), HobbySelectionManager.selectedInterests)

        HobbySelectionManager.toggleInterest(music)
        // After music is removed, the live data holds only food.
        assertEquals(listOf(food), HobbySelectionManager.interestsLiveData.value)

        // This tap leaves no picks at all, so the result below can only come from the stored list.
        HobbySelectionManager.toggleInterest(food)
        obtainLocalSettings(IHeloEntranceLocalSettings::class).storeUserSelectInterestList(listOf(music))
        assertEquals(listOf(music), HobbySelectionManager.getSelectedOrSettingsInterests())
    }
}
