/*
 * Gson-mapped phone login settings. Send-code retry and the fallback to phone after a third-party
 * login failure both start true, so they stay on unless the JSON sets them false; the other fields
 * start false or zero. Only those two switches have getters.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class PhoneLoginConfig {

    @SerializedName("send_code_retry_enable")
    public boolean enableSendCodeRetry = true;

    @SerializedName("auto_get_phone_fail_count")
    public int autoGetPhoneFailCount;

    @SerializedName("enable_i16_domain")
    public boolean enableI16Domain;

    @SerializedName("enable_3rd_login_fail_to_phone")
    public boolean enable3rdLoginFailToPhone = true;

    @SerializedName("enable_auto_get_phone")
    public boolean enableAutoGetPhone;

    public final boolean getEnableSendCodeRetry() {
        return this.enableSendCodeRetry;
    }

    public final boolean getEnable3rdLoginFailToPhone() {
        return this.enable3rdLoginFailToPhone;
    }
}
