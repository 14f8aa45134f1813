package com.bytedance.i18n.business.home.category

/** The home tab's state, as the follow feed asks it for the category that it shows. */
typealias CurrentCategoryProvider = com.bytedance.i18n.business.home.api.IHomeActionService
