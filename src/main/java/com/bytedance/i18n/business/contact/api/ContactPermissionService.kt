package com.bytedance.i18n.business.contact.api

/** The contacts service, as the follow feed asks it whether the contacts may be read. */
typealias ContactPermissionService = com.bytedance.i18n.business.contact.service.ContactService
