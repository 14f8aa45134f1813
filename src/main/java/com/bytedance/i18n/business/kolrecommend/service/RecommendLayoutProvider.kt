package com.bytedance.i18n.business.kolrecommend.service

/** The recommended users' layouts and data, as the follow view model asks for its repository. */
typealias RecommendLayoutProvider = com.bytedance.i18n.business.recommend.card.RecommendLayoutProvider
