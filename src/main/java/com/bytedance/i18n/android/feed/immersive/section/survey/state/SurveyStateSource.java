/*
 * Read access to survey state: the ImmersiveSurveyAnimModel, its SurveyData configuration, and
 * whether the survey has been answered.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.state;

import com.bytedance.i18n.android.feed.immersive.section.survey.SurveyData;
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel;

public interface SurveyStateSource {

    ImmersiveSurveyAnimModel getSurvey();

    SurveyData getSurveyConfig();

    boolean isAnswered();
}
