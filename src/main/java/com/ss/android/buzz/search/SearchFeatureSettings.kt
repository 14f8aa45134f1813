package com.ss.android.buzz.search

/**
 * The search switches: whether search is on and where its entrances show. SearchToggleSettings
 * implements it; the page forms below read the entrance of their page, and flags that no setting
 * backs stay off.
 */
interface SearchFeatureSettings {
    fun isSearchConfigEnabled(): Boolean

    fun isHomeEntranceShown(): Boolean

    fun isFeedEntranceShown(): Boolean

    fun isTopicEntranceShown(): Boolean

    fun isProfileEntranceShown(): Boolean

    fun isDiscoverEntranceShown(): Boolean

    fun isVideoEntranceShown(): Boolean

    fun isChannelEntranceShown(): Boolean

    fun isSearchSwitchEnabled(): Boolean

    fun isEnabled(): Boolean = isSearchConfigEnabled()

    fun isSearchEnabled(): Boolean = isSearchSwitchEnabled()

    fun isSearchBarEnabled(): Boolean = isHomeEntranceShown()

    fun showSearchIcon(): Boolean = isTopicEntranceShown()

    fun isSearchButtonEnabled(): Boolean = isTopicEntranceShown()

    fun isSearchBoxEnabled(): Boolean = isTopicEntranceShown()

    fun isTopicSearchBoxEnabled(): Boolean = isTopicEntranceShown()

    fun isSearchIconEnabled(): Boolean = isVideoEntranceShown()

    fun isSearchEntryVisible(): Boolean = isDiscoverEntranceShown()

    fun searchEntryVisibility(): Boolean = isDiscoverEntranceShown()

    fun isSearchWordEnabled(): Boolean = false

    fun isSearchWordSwitchEnabled(): Boolean = false

    fun isMentionSearchEnabled(): Boolean = false

    fun useNewSearchStyle(): Boolean = false

    val isShareGuideEnabled: Boolean
        get() = false
}
