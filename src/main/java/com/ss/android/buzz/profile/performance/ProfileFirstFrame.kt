/*
 * Records a profile's first frame as a performance event under a fixed name, with user_id and
 * profile_scene as its serialized fields.
 */
package com.ss.android.buzz.profile.performance

import com.bytedance.i18n.common_component.performance.PerformanceEvent
import com.google.gson.annotations.SerializedName

class ProfileFirstFrame(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("profile_scene")
    var scene: String? = null
) : PerformanceEvent() {
    /**
     * Copies both fields into a new instance.
     */
    override fun copy(): PerformanceEvent {
        return ProfileFirstFrame(userId, scene)
    }

    override fun eventName(): String {
        return "profile_first_frame"
    }
}
