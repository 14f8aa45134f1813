package com.ss.android.application.provider.share

import com.bytedance.i18n.di.ServiceBinding

/**
 * The one-link scheme of a shared profile: the app's own user_profile link for that user id.
 */
@ServiceBinding(OneLinkSchemeProvider::class)
class OneLinkSchemeProviderImpl : OneLinkSchemeProvider {
    override fun build(id: Long): String? = "sslocal://user_profile?user_id=$id"
}
