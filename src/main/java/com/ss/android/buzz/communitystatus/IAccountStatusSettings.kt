package com.ss.android.buzz.communitystatus

import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import com.bytedance.news.common.settings.api.annotation.SettingsKey

/**
 * The account status last fetched for the signed-in user, kept on the device. updatedTime is in
 * seconds; -1 means never fetched.
 */
@SettingsKey(value = "account_status_local_settings")
interface IAccountStatusSettings : ILocalSettings {
    var uid: Long
    var status: Int
    var recoverTime: Long
    var maxPostCount: Int
    var remainingPostCount: Int
    var updatedTime: Long
}
