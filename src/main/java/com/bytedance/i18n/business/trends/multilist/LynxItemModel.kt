/*
 * Wraps a LynxData card as one entry in the trends list.
 */
package com.bytedance.i18n.business.trends.multilist

import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.lynx.service.card.LynxData

class LynxItemModel(val data: LynxData) : TrendsBaseModel()
