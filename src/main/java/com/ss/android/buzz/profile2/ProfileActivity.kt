package com.ss.android.buzz.profile2

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsActivity

/**
 * A user's profile page on its own (//buzz/user_profile_v2): hosts ProfileFragment in its
 * "profile_activity" scene, with this page's extras as its arguments. A user id that came as link
 * text becomes the long that the fragment reads.
 */
class ProfileActivity : BuzzAbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val arguments = intent.extras ?: Bundle()
            arguments.getString("user_id")?.toLongOrNull()?.let { arguments.putLong("user_id", it) }
            arguments.putString("profile_scene", "profile_activity")
            val fragment = ProfileFragment()
            fragment.arguments = arguments
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
