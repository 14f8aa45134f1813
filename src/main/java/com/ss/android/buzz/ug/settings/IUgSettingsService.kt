package com.ss.android.buzz.ug.settings

import com.ss.android.buzz.ug.diwali.model.DiwaliConfig

/**
 * The growth features' settings.
 */
interface IUgSettingsService {
    interface UgSettings {
        /** The Diwali entrance to offer, or null when there is none. */
        fun getDiwaliEntrance(): DiwaliConfig?
    }

    fun getSettings(): UgSettings
}
