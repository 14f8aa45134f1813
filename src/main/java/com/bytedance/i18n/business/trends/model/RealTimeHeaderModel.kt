package com.bytedance.i18n.business.trends.model

/**
 * The header row above the real-time rising trends of the trends list.
 */
class RealTimeHeaderModel : TrendsBaseModel()
