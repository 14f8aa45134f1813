/*
 * Mutable survey UI state: chosen option index, expansion, submission and animation model.
 */
package com.ss.android.buzz.survey

data class SurveyRecorder(
    var selectedOption: Int = -1,
    var surveyExpand: Boolean = false,
    var userSubmit: Boolean = false,
    var surveyAnimModel: ImmersiveSurveyAnimModel? = null
)
