package com.bytedance.i18n.business.topic.refactor.trends.model

/** The trends eligibility check's question, under the name that the admin service gives it. */
typealias TrendsEligibility = TrendsModel
