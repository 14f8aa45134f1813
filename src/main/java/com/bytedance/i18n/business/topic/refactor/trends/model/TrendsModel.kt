package com.bytedance.i18n.business.topic.refactor.trends.model

/** The topic that a trends eligibility check asks about. */
class TrendsModel
