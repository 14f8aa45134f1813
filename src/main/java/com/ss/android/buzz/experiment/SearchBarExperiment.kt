package com.ss.android.buzz.experiment

import com.ss.android.buzz.search.SearchFirstScreenConfig
import com.ss.android.buzz.search.SearchPresetWord

/** The search bar settings: the first result page and the preset word. */
interface SearchBarExperiment {
    fun getFirstScreenConfig(): SearchFirstScreenConfig

    fun getPresetWord(): SearchPresetWord

    val config: SearchFirstScreenConfig
        get() = getFirstScreenConfig()
}
