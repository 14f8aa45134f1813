package com.ss.android.buzz

import com.bytedance.i18n.di.ServiceBinding

/** Stand-in: nothing in the code says what entering the profile page prepares, so it does nothing. */
@ServiceBinding(ProfileEnterHelper::class)
class NoOpProfileEnterHelper : ProfileEnterHelper {
    override fun onEnterProfile() {}
}
