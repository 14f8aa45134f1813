/*
 * Shows the privacy settings fragment as the activity's whole content.
 */
package com.ss.android.buzz.privacy.ui

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsActivity

/** The privacy and safety settings page (//topbuzz/setting/privacy). */
class BuzzPrivacySettingActivity : BuzzAbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, BuzzPrivacySettingFragment()).commit()
        }
    }
}
