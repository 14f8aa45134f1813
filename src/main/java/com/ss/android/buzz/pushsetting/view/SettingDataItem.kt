/*
 * Pairs a setting model with whether its row draws a bottom divider.
 */
package com.ss.android.buzz.pushsetting.view

import com.ss.android.buzz.pushsetting.model.SettingItemModel

class SettingDataItem(val itemModel: SettingItemModel, val showBottomLine:Boolean) :BaseItem()
