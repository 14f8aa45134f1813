package com.bytedance.i18n.business.helo.entrance.service

/** The main page's entrance (service 66), under the name the share offer asks it whether it shows. */
typealias HeloEntranceChecker = HeloEntranceService
