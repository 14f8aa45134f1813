package com.ss.android.buzz.ug.settings

import com.ss.android.buzz.ug.diwali.model.DiwaliConfig

/**
 * The Diwali campaign's config, as the settings give it.
 */
interface DiwaliConfigService {
    fun provideDiwaliConfig(): DiwaliConfig
}
