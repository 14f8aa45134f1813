package com.bytedance.i18n.business.helo.entrance.service

/** The main page's entrance, as the follow feed asks for it. */
typealias IHeloEntrance = HeloEntranceService
