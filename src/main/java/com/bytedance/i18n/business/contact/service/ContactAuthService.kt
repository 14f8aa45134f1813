package com.bytedance.i18n.business.contact.service

/** The contacts service, as the contacts row asks whether the contacts may be read. */
typealias ContactAuthService = ContactService
