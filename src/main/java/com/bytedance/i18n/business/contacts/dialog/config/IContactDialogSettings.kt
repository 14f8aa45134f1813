package com.bytedance.i18n.business.contacts.dialog.config

/**
 * The settings of the find-friends-from-contacts dialog.
 */
interface IContactDialogSettings {
    fun getContactDialogConfig(): ContactDialogConfig
}

/**
 * maxShowTimes 0 turns the dialog off.
 */
class ContactDialogConfig(private val maxShowTimes: Int = 0) {
    fun getMaxShowTimes(): Int = maxShowTimes
}
