package com.ss.android.buzz.privacy.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One privacy switch, on the privacy settings page and among the account suggestions. Types 116
 * and 117 (with their switch 503) concern contacts, 501 and 502 (with 504) Facebook friends;
 * enableValue and disableValue are what the server takes for on and off.
 */
@Parcelize
data class PrivacyItem(
    val type: Int = 0,
    val title: String? = null,
    val subTitle: String? = null,
    val description: String? = null,
    var selected: Boolean = false,
    val isLocked: Boolean = false,
    val alertText: String = "",
    val alertTitle: String? = null,
    val alertContent: String = "",
    val canRemove: Boolean = true,
    val action: Int = 0,
    val enableValue: Int = 1,
    val disableValue: Int = 0
) : Parcelable {
    var isChecked: Boolean
        get() = selected
        set(value) {
            selected = value
        }

    val isFacebook: Boolean
        get() = type in FACEBOOK_TYPES

    // Another switch of the same group, contacts or Facebook.
    fun isRelatedTo(other: PrivacyItem): Boolean =
        other.type != type && (other.type in FACEBOOK_TYPES) == isFacebook && other.type in (FACEBOOK_TYPES + CONTACT_TYPES)

    companion object {
        private val CONTACT_TYPES = setOf(116, 117, 503)
        private val FACEBOOK_TYPES = setOf(501, 502, 504)
    }
}
