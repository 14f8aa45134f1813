package com.bytedance.i18n.business.home.service

/** The home tab's state, as the follow feed hands it the follow count. */
typealias TextShareTransformer = com.bytedance.i18n.business.home.api.IHomeActionService
