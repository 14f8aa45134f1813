package com.bytedance.i18n.business.follow

/** The recommended users' layouts and data, as the follow feed asks for them. */
typealias RecommendLayoutProvider = com.bytedance.i18n.business.recommend.card.RecommendLayoutProvider
