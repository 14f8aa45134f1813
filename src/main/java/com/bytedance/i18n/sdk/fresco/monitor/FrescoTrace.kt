/*
 * Collects timing and tag data for one image load and flattens it into a parameter map for
 * reporting. The factory stamps the start time on the elapsed-realtime clock and copies the
 * caller's extras. Setters then change tags, fetch type and an optional user-experience start, and
 * buildParams measures durations on that same clock.
 */
package com.bytedance.i18n.sdk.fresco.monitor

import android.os.SystemClock

class FrescoTrace(
    private val startTime: Long,
    private var extras: MutableMap<String, Any>?
) {

    private var businessTag: String? = null

    private var sceneTag: String? = null

    private var techTag: String? = null

    private var fetchType = 0

    private var userExperienceStart: Long? = null

    /**
     * Creates the extras map on first use and keeps it, so every later call and buildParams share
     * one instance.
     */
    private fun getOrCreateExtras() = this.extras ?: run {
        val newExtras = mutableMapOf<String, Any>()
        this.extras = newExtras
        newExtras
    }

    override fun toString(): String {
        return "BusinessTag:$businessTag SceneTag:$sceneTag FetchType:$fetchType"
    }

    /**
     * Writes into the stored extras map and returns that same map, so a second call overwrites the
     * durations and keeps keys from tags that have since been set to null. For example, start 1000
     * and now 1450 give total_load_duration 450.
     */
    fun buildParams(): Map<String, Any> = getOrCreateExtras().apply {
        this["total_load_duration"] = SystemClock.elapsedRealtime() - startTime
        val uxStart = this@FrescoTrace.userExperienceStart
        if (uxStart != null) {
            this["user_experience_duration"] = SystemClock.elapsedRealtime() - uxStart
        }
        businessTag?.let { this["business_tag"] = it }
        sceneTag?.let { this["scene_tag"] = it }
        techTag?.let { this["tech_tag"] = it }
        this["fetch_type"] = fetchType
    }

    fun setFetchType(fetchType: Int) {
        this.fetchType = fetchType
    }

    fun setSceneTag(sceneTag: String?) {
        this.sceneTag = sceneTag
    }

    fun setTechTag(techTag: String?) {
        this.techTag = techTag
    }

    fun setUserExperienceStart(userExperienceStart: Long?) {
        this.userExperienceStart = userExperienceStart
    }

    fun setBusinessTag(businessTag: String?) {
        this.businessTag = businessTag
    }

    companion object Factory {

        fun create(
            businessTag: String? = null,
            scene: String? = null,
            techTag: String? = null,
            extras: Map<String, String>? = null
        ): FrescoTrace = FrescoTrace(SystemClock.elapsedRealtime(), extras?.toMutableMap<String, Any>()).apply {
            setBusinessTag(businessTag)
            setSceneTag(scene)
            setTechTag(techTag)
        }

    }

}
