/*
 * Gson-mapped preload settings whose initializers supply defaults for absent keys. The two schema
 * string lists are compiled into regex lists lazily, once, on first access.
 */
package com.ss.android.buzz.resourcePreload

import com.google.gson.annotations.SerializedName

class PreloadConfig {
  @SerializedName("schedule_interval")
  val scheduleInterval : Long = 60
  @SerializedName("resource_miss_interval")
  val resourceMissInterval : Long = 3

  @SerializedName("start_schedule_task_after_launch")
  val startScheduleTaskAfterLaunch : Long = 5
  @SerializedName("sample_rate")
  val sampleRate : Float = 1f
  @SerializedName("sample_schema_list")
  val sampleSchemaList : List<String> = emptyList()
  @SerializedName("use_local_assets_schema")
  val useLocalAssetsSchemaList : List<String> = listOf("discover/.*")

  /**
   * Transient on the lazy delegate keeps its holder out of Gson, so only the string list is read
   * and the regexes are built from it.
   */
  @delegate:Transient
  val useLocalAssetsRegexes : List<Regex> by lazy {
    useLocalAssetsSchemaList.map { Regex(it) }
  }

  @delegate:Transient
  val sampleSchemaRegexes : List<Regex> by lazy{
    sampleSchemaList.map { Regex(it) }
  }

}
