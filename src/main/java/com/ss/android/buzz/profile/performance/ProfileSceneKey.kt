/*
 * Builds a performance key that tells profile measurements apart by user id and scene together.
 */
package com.ss.android.buzz.profile.performance

import com.bytedance.i18n.common_component.performance.PerformanceKey

class ProfileSceneKey(userId: String, val profileScene: String) : PerformanceKey(userId) {
    override val separator: String
        get() = "profile_"

    /**
     * Hash and equality both use separator, scene and id; for example, scene feed with id 42
     * hashes "profile_feed42".
     */
    override fun hashCode(): Int {
        return (separator + profileScene + id).hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is ProfileSceneKey && separator == other.separator && id == other.id &&
            profileScene == other.profileScene
    }
}
