package com.ss.android.buzz.home.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * How far the home category skin shows behind the top bar, from 0 (hidden) to 1 (whole).
 */
class SkinAlphaAction(private val progress: Float) : HeloAction() {
    fun getProgress(): Float = progress
}
