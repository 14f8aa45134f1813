package com.ss.android.buzz.privacy.ui.accountsuggestion

import com.ss.android.buzz.privacy.model.PrivacyItem

/**
 * Hears a tap on a suggestion row or its switch, with the row's item as bound.
 */
interface CheckedChangeListener {
    fun onCheckedChanged(privacyItem: PrivacyItem)
}
