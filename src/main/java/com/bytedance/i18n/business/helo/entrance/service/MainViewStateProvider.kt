package com.bytedance.i18n.business.helo.entrance.service

/** The main page's state, under the name the feed pages ask for it. */
typealias MainViewStateProvider = HeloEntranceService
