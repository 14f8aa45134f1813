package com.ss.android.buzz.uggather.ug.actionentrancedialog

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.uggather.settings.IUgGatherLocalSettings
import java.text.SimpleDateFormat
import java.util.Date

@ServiceBinding(service = ActionEntranceRecords::class)
class ActionEntranceStore : ActionEntranceRecords {

    /**
     * Falls back to an empty string when no date has been stored for the entrance.
     */
    private fun getDateString(entranceType: Int): String {
        val currentDate = obtainLocalSettings(IUgGatherLocalSettings::class).currentDate
        return currentDate?.get(entranceType) ?: ""
    }

    /**
     * Returns 0 when no show time has been stored for the entrance.
     */
    override fun getBannerLastShowTime(entranceType: Int): Long {
        val bannerLastShowTimeMap = obtainLocalSettings(IUgGatherLocalSettings::class).bannerLastShowTimeMap
        return bannerLastShowTimeMap?.get(entranceType) ?: 0L
    }

    override fun getTodayTriggerCount(entranceType: Int): Int {
        val todayTriggerCount = obtainLocalSettings(IUgGatherLocalSettings::class).todayTriggerCount
        return todayTriggerCount?.get(entranceType) ?: 0
    }

    private fun saveCurrentDate(entranceType: Int, date: String) {
        // The stored map may be null before the first write. A new one is created so the first
        // save still works. The whole map is then written back.
        var currentDate: MutableMap<Int, String>? = obtainLocalSettings(IUgGatherLocalSettings::class).currentDate
        if (currentDate == null) {
            currentDate = LinkedHashMap()
        }
        currentDate[entranceType] = date
        obtainLocalSettings(IUgGatherLocalSettings::class).currentDate = currentDate
    }

    /**
     * If the stored date for the entrance is today, count is stored as given, so the caller passes
     * the new count. Otherwise the count resets to 1 and today is saved. For example, with
     * count = 3, the count becomes 3 on the same day and 1 on a new day.
     */
    override fun recordTodayTrigger(entranceType: Int, count: Int) {
        var todayTriggerCount: MutableMap<Int, Int>? = obtainLocalSettings(IUgGatherLocalSettings::class).todayTriggerCount
        if (todayTriggerCount == null) {
            todayTriggerCount = LinkedHashMap()
        }
        // SimpleDateFormat uses the default time zone, so "today" follows the device's local day.
        val format = dateFormat.format(Date(System.currentTimeMillis()))
        // The count starts again at 1 once the stored date is no longer today.
        if (getDateString(entranceType) == format) {
            todayTriggerCount[entranceType] = count
        } else {
            todayTriggerCount[entranceType] = 1
            saveCurrentDate(entranceType, format)
        }
        obtainLocalSettings(IUgGatherLocalSettings::class).todayTriggerCount = todayTriggerCount
    }

    override fun setBannerLastShowTime(entranceType: Int, showTime: Long) {
        var bannerLastShowTimeMap: MutableMap<Int, Long>? = obtainLocalSettings(IUgGatherLocalSettings::class).bannerLastShowTimeMap
        if (bannerLastShowTimeMap == null) {
            bannerLastShowTimeMap = LinkedHashMap()
        }
        bannerLastShowTimeMap[entranceType] = showTime
        obtainLocalSettings(IUgGatherLocalSettings::class).bannerLastShowTimeMap = bannerLastShowTimeMap
    }

    companion object {
        @JvmField
        val dateFormat = SimpleDateFormat("yyyy:MM:dd")
    }
}
