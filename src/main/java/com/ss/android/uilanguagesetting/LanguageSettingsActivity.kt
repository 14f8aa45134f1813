package com.ss.android.uilanguagesetting

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsActivity

/**
 * The settings page's language row (//buzz/language_switch): hosts LanguageSettingsFragment, which
 * lists the region's languages and switches to the one tapped.
 */
class LanguageSettingsActivity : BuzzAbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the earlier page.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, LanguageSettingsFragment()).commit()
        }
    }
}
