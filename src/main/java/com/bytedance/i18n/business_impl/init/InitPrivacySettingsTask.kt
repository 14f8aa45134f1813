/*
 * Resets the contact-sync privacy setting whenever the account listener reports a different user.
 * lastUserId holds the id from when the task was built. run registers the listener, which compares
 * each new user's id with it and then records the new id.
 */
package com.bytedance.i18n.business_impl.init

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.feature.isFeatureEnabled
import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.privacy.settings.IPrivacyLocalSettings

class InitPrivacySettingsTask : InitTask() {

    /**
     * Read when the task object is constructed, before run is called.
     */
    private var lastUserId = ClassRegistry.require(AccountService::class.java, 299, 1).userId

    override fun run() {
        if (isFeatureEnabled(CoreUtils.featureFlag)
            && TempSettings.enableForbidPushProcessInitTask
        ) {
            // With both the feature flag and the temp setting on, no listener is registered and
            // the setting is never reset.
            return
        }

        (ClassRegistry.require(AccountService::class.java, 299, 1)).addAccountStateListener(object : AccountStateListener {
            override fun onAccountStateChanged(state: AccountChangeState) {
                // A state without a user changes nothing.
                state.user?.run {
                    if (lastUserId != userId) {
                        obtainLocalSettings(IPrivacyLocalSettings::class).enableSyncContact = 0
                        // A null new id leaves lastUserId as it was. For example, with lastUserId
                        // 5 and then user 7, the setting is reset and 7 is stored; a second event
                        // for 7 does nothing.
                        userId?.apply {
                            lastUserId = this
                        }
                    }
                }
            }
        })
    }
}
