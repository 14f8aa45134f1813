/*
 * Answers the search bar experiment's queries by reading the first-screen config and the preset
 * word from ISearchSettings on every call, with no caching here, and is declared as a
 * ServiceBinding for SearchBarExperiment.
 */
package com.bytedance.i18n.search.setting

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.experiment.SearchBarExperiment
import com.ss.android.buzz.search.SearchFirstScreenConfig
import com.ss.android.buzz.search.SearchPresetWord

@ServiceBinding(value = SearchBarExperiment::class)
class SearchConfigProvider : SearchBarExperiment {
    override fun getFirstScreenConfig(): SearchFirstScreenConfig {
        return obtainSettings(ISearchSettings::class).getSearchFirstScreenConfig()
    }

    override fun getPresetWord(): SearchPresetWord {
        return obtainSettings(ISearchSettings::class).getSearchPresetWord()
    }
}
