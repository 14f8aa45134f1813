/*
 * Keeps the read task's counters and timestamps in the polaris_task_model preferences. Each
 * property getter asks PolarisHost for its read duration and appends it to a fixed key, so each
 * read duration value has its own stored values. Property objects are cached by that full key.
 * resetDailyRecords zeroes four counters, while clearLocalData drops the caches and all stored
 * values.
 */
package com.ss.android.buzz.polaris.model

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.polaris.PolarisHost
import com.ss.android.framework.prefs.SettingsStore
import com.ss.android.framework.prefs.SettingsStore.BooleanProperty
import com.ss.android.framework.prefs.SettingsStore.LongProperty
import com.ss.android.framework.prefs.SettingsStore.StringProperty

object PolarisTaskModel : SettingsStore() {
  private val TAG = "PolarisTaskModel"


  /**
   * Keyed by the suffixed key, so getOrPut hands back the same instance for repeat calls with an
   * equal key.
   */
  private val featureCache = mutableMapOf<String, LongProperty>()
  private val settingCache = mutableMapOf<String, StringProperty>()

  override fun getPrefsName(): String = "polaris_task_model"

  private val pageStayDurationKey = "key_read_task_page_stay_duration"
  private val startTimeMillisKey = "key_read_task_start_time_millis"
  private val inactiveToastNumKey = "key_read_task_inactive_toast_num"
  private val feedStreamRequestNumKey = "key_read_task_feed_stream_request_num"
  private val feedBindViewNumKey = "key_read_task_feed_bind_view_num"
  private val virtualTasksDurationKey = "key_virtual_tasks_duration"

  val onStart: LongProperty
    get() = getLongSetting(pageStayDurationKey, 0L)

  val startTimeMillis: LongProperty
    get() = getLongSetting(startTimeMillisKey, 0L)

  val inactiveToastNum: LongProperty
    get() = getLongSetting(inactiveToastNumKey, 0L)

  val feedStreamRequestNum: LongProperty
    get() = getLongSetting(feedStreamRequestNumKey, 0L)

  val feedBindViewNum: LongProperty
    get() = getLongSetting(feedBindViewNumKey, 0L)

  val virtualTasksDuration: StringProperty
    get() = getStringSetting(virtualTasksDurationKey, "")

  private fun getStringSetting(key: String, defaultValue: String): StringProperty {
    val holder = ClassRegistry.require(PolarisHost::class.java, 211, 2)
    val readingDuration = holder.getReadDuration()
    val key = "$key-$readingDuration"
    val setting = settingCache.getOrPut(key) {
      StringProperty(key, defaultValue)
    }
    AppContextHolder.getInstance().getAppContext()
    return setting
  }

  private fun getLongSetting(key: String, defaultValue: Long): LongProperty {
    val holder = ClassRegistry.require(PolarisHost::class.java, 211, 2)
    val readingDuration = holder.getReadDuration()
    // If getReadDuration() returns 30, startTimeMillis reads key_read_task_start_time_millis-30; a
    // change of read duration switches to other stored values and leaves the old ones in place.
    val key = "$key-$readingDuration"
    val setting = featureCache.getOrPut(key) {
      LongProperty(key, defaultValue)
    }
    AppContextHolder.getInstance().getAppContext()
    return setting
  }

  /** Forgets the day's start and stay and its feed counts. */
  fun resetDailyRecords() {
    // inactiveToastNum and virtualTasksDuration keep their values.
    startTimeMillis.value = 0L
    onStart.value = 0L
    feedStreamRequestNum.value = 0L
    feedBindViewNum.value = 0L
  }

  fun clearLocalData() {
    // Dropping the caches makes the next getter build fresh property objects over the cleared
    // preferences.
    featureCache.clear()
    settingCache.clear()
    clearPrefs()
  }

  /**
   * Unlike the getters, this key gets no read duration suffix and the property is not cached.
   */
  fun createBooleanSetting(key: String, defaultValue: Boolean): BooleanProperty {
    return BooleanProperty(key, defaultValue)
  }
}
