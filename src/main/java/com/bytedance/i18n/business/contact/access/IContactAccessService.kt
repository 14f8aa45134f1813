package com.bytedance.i18n.business.contact.access

/** The contacts service, as the people-to-follow list asks whether the contacts may be read. */
typealias IContactAccessService = com.bytedance.i18n.business.contact.service.ContactService
