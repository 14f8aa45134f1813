package com.bytedance.i18n.business.contact.permission

/** The contacts service, as the Facebook friends row asks whether the contacts may be read. */
typealias ContactPermissionHelper = com.bytedance.i18n.business.contact.service.ContactService
