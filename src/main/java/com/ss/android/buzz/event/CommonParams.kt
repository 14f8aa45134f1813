/*
 * Copies two long keys, one int key and one string key from a parameter helper into the caller's
 * map, each through the copy helper for its type. A null helper leaves the map unchanged.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

object CommonParams {

    fun addCommonParams(helper: EventParamHelper?, map: MutableMap<String, Any>) {
        helper?.let {
            copyLongValue(it, map, "group_id", -1024)
            copyLongValue(it, map, "media_id", -1024)
            copyIntValue(it, map, "is_fullscreen", -2048)
            copyStringValue(it, map, "new_link_type", "BLAME_JOHNDOE")
        }
    }

}
