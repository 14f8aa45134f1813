package com.bytedance.i18n.search.search.preset

/**
 * The preset word offered in the search box: the word shown, the word searched for it, and its
 * title.
 */
class PresetWordConfig(
    val presetWord: String?,
    val searchWord: String?,
    val presetTitle: String?,
    val showPresetTitle: Boolean,
    val useSearchHint: Boolean
)
