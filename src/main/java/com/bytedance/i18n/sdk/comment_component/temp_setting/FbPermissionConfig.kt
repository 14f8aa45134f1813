package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The dialog that asks for the Facebook friends permission on the own profile. A settings value,
 * read from JSON; a show limit of 0 turns it off.
 */
class FbPermissionConfig {
    @SerializedName("show_limit")
    private var showLimit: Int = 0

    /** Whether the user is in the group that is asked from the follow feed too. */
    @SerializedName("is_b")
    val isB: Boolean = false

    fun getShowLimit(): Int = showLimit

    val value: Int get() = showLimit
}

/**
 * The value of FbPermissionConfig while the server has sent none.
 */
class FbPermissionConfigImpl {
    fun newInstance(): FbPermissionConfig = FbPermissionConfig()
}
