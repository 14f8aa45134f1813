package com.bytedance.i18n.business.trends.model

/**
 * Base of every item shown in the trends list: hot words, page states, topic entries and Lynx items.
 */
abstract class TrendsBaseModel
