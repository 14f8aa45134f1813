/*
 * Gson-mapped settings for the red-package login style: an on/off switch plus three texts.
 */
package com.ss.android.buzz.settings.config

import com.google.gson.annotations.SerializedName

class RedPackageLoginConfig {
    /**
     * Off unless the settings turn it on; the texts below stay null when absent.
     */
    @SerializedName("enable_red_package_login_style")
     var enableRedPackageLoginStyle = false

    @SerializedName("red_package_login_birthday_text")
     var redPackageBirthdayText: String? = null

    @SerializedName("red_package_login_sign_text")
     var redPackageLoginText: String? = null

    @SerializedName("red_package_login_otp_text")
     var redPackageOtpText: String? = null
    companion object
}
