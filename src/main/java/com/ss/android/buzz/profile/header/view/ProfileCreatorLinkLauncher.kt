package com.ss.android.buzz.profile.header.view

import android.content.Context
import com.bytedance.i18n.business.authplatform.api.AuthCallback
import com.bytedance.i18n.business.authplatform.api.AuthPlatformService
import com.bytedance.i18n.business.authplatform.api.AuthResult
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.profile.edit.ProfileRepository
import com.ss.android.common.result.dataOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Links an outside account to the user's profile: the platform's authorization, then the server's
 * link of the account that it names. A cancelled or failed authorization links nothing.
 */
class ProfileCreatorLinkLauncher {
    /** What the server answered: its code (0 linked), the account already bound, the account's page. */
    class LinkedProfile(val platformType: Int?, val boundAccountName: String?, val profileLink: String?)

    class LinkedAccount(val userName: String, val profile: LinkedProfile?)

    fun requestAuth(context: Context, platform: String, onLinked: (LinkedAccount) -> Unit) {
        val activity = ContextUtils.getActivity(context) ?: return
        ClassRegistry.require(AuthPlatformService::class.java, 657, 2).authorize(activity, platform, object : AuthCallback {
            override fun onCancel() {
            }

            override fun onError(errorMessage: String) {
            }

            override fun onSuccess(result: AuthResult) {
                GlobalScope.launch(Dispatchers.Main) {
                    val answer = withContext(Dispatchers.IO) {
                        ProfileRepository.linkChannel(platform, result.userName, result.accountId)
                    }.dataOrNull()
                    onLinked(LinkedAccount(result.userName, answer?.let { LinkedProfile(it.code, it.message, null) }))
                }
            }
        })
    }
}
