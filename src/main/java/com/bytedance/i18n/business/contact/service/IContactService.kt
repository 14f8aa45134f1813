package com.bytedance.i18n.business.contact.service

/** The contacts service, as the recommendation requests ask it for the contacts permission. */
typealias IContactService = ContactService
