package com.ss.android.buzz.uggather.ug.actionentrancedialog

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.uggather.settings.IUgGatherLocalSettings
import java.text.SimpleDateFormat
import java.util.Date

@ServiceBinding(service = ActionEntranceRecords::class)
class ActionEntranceStore : ActionEntranceRecords {

    /**
     * Falls back to an empty string when no date has been stored for i.
     */
    private fun getDateString(i: Int): String {
        val currentDate = obtainLocalSettings(IUgGatherLocalSettings::class).currentDate
        return currentDate?.get(i) ?: ""
    }

    /**
     * Returns 0 when no show time has been stored for i.
     */
    override fun getBannerLastShowTime(i: Int): Long {
        val bannerLastShowTimeMap = obtainLocalSettings(IUgGatherLocalSettings::class).bannerLastShowTimeMap
        return bannerLastShowTimeMap?.get(i) ?: 0L
    }

    override fun getTodayTriggerCount(i: Int): Int {
        val todayTriggerCount = obtainLocalSettings(IUgGatherLocalSettings::class).todayTriggerCount
        return todayTriggerCount?.get(i) ?: 0
    }

    private fun saveCurrentDate(i: Int, str: String) {
        // The stored map may be null before the first write. A new one is created so the first
        // save still works. The whole map is then written back.
        var currentDate: MutableMap<Int, String>? = obtainLocalSettings(IUgGatherLocalSettings::class).currentDate
        if (currentDate == null) {
            currentDate = LinkedHashMap()
        }
        currentDate[i] = str
        obtainLocalSettings(IUgGatherLocalSettings::class).currentDate = currentDate
    }

    /**
     * If the stored date for i is today, i2 is stored as given, so the caller passes the new
     * count. Otherwise the count resets to 1 and today is saved. For example, with i2 = 3, the
     * count becomes 3 on the same day and 1 on a new day.
     */
    override fun recordTodayTrigger(i: Int, i2: Int) {
        var todayTriggerCount: MutableMap<Int, Int>? = obtainLocalSettings(IUgGatherLocalSettings::class).todayTriggerCount
        if (todayTriggerCount == null) {
            todayTriggerCount = LinkedHashMap()
        }
        // SimpleDateFormat uses the default time zone, so "today" follows the device's local day.
        val format = dateFormat.format(Date(System.currentTimeMillis()))
        // The count starts again at 1 once the stored date is no longer today.
        if (getDateString(i) == format) {
            todayTriggerCount[i] = i2
        } else {
            todayTriggerCount[i] = 1
            saveCurrentDate(i, format)
        }
        obtainLocalSettings(IUgGatherLocalSettings::class).todayTriggerCount = todayTriggerCount
    }

    override fun setBannerLastShowTime(i: Int, j: Long) {
        var bannerLastShowTimeMap: MutableMap<Int, Long>? = obtainLocalSettings(IUgGatherLocalSettings::class).bannerLastShowTimeMap
        if (bannerLastShowTimeMap == null) {
            bannerLastShowTimeMap = LinkedHashMap()
        }
        bannerLastShowTimeMap[i] = j
        obtainLocalSettings(IUgGatherLocalSettings::class).bannerLastShowTimeMap = bannerLastShowTimeMap
    }

    companion object {
        @JvmField
        val dateFormat = SimpleDateFormat("yyyy:MM:dd")
    }
}
