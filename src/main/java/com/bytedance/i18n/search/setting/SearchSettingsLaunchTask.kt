/*
 * A launch task that reads the search bar word flag and the entrance config from
 * ISearchLaunchSettings and throws both results away; these are the same values that
 * SearchToggleSettings queries later.
 */
package com.bytedance.i18n.search.setting

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchTask

@ServiceBinding(value = LaunchTask::class)
class SearchSettingsLaunchTask : LaunchTask {

    // Touches the launch settings so they are loaded early
    override fun run() {
        obtainSettings(ISearchLaunchSettings::class).getShowSearchBarWord()
        obtainSettings(ISearchLaunchSettings::class).getSearchEntranceConfig()
    }
}
