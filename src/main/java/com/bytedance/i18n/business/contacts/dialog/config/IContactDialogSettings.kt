package com.bytedance.i18n.business.contacts.dialog.config

import com.bytedance.i18n.di.ServiceBinding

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

/** No server sends this config here, so the default holds: the dialog stays off. */
@ServiceBinding(IContactDialogSettings::class)
class ContactDialogSettings : IContactDialogSettings {
    override fun getContactDialogConfig(): ContactDialogConfig = ContactDialogConfig()
}
