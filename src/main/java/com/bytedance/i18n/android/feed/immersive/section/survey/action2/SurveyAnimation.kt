/*
 * An action carrying an alpha value and an ImmersiveSurveyAnimModel, built with false passed to
 * HeloAction.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.action2

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel

class SurveyAnimation(
    val alpha: Float,
    val animModel: ImmersiveSurveyAnimModel,
) : HeloAction(false)
