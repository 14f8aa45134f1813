package com.bytedance.i18n.business.contact.service

/** The contacts service, as the follow view model checks the contacts permission. */
typealias ContactPermissionProvider = ContactService
