/*
 * Holds the immersive page's group id and type, read from the SavedStateHandle at creation. They
 * default to 0 and IMMERSIVE_HORIZONTAL when the keys are missing.
 */
package com.ss.android.buzz.immersive.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ImmersiveViewModel(private val handle: SavedStateHandle) : ViewModel() {
    /**
     * Not stored in the handle, so it starts false in each new ViewModel instance.
     */
    var enabled: Boolean = false

    /**
     * 作品的Id
     */
    val groupId: Long = handle.get<Long>(GROUP_ID) ?: 0L

    /**
     * 作品类型
     */
    val trueImmersiveType: String = handle.get<String>(TRUE_IMMERSIVE_TYPE) ?: IMMERSIVE_HORIZONTAL

    companion object {
        const val GROUP_ID = "group_id"
        const val TRUE_IMMERSIVE_TYPE = "true_immersive_type"
        const val IMMERSIVE_HORIZONTAL = "immersive_horizontal"
    }
}
