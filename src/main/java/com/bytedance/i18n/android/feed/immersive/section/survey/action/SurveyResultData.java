/*
 * Immutable SectionAction reporting a survey outcome: whether it was answered, whether it was
 * skipped, and the ImmersiveSurveyAnimModel involved. Each value is a public final field with a
 * matching getter. The constructor passes true to SectionAction and stores both flags exactly as
 * given.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.action;

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction;
import com.ss.android.buzz.survey.ImmersiveSurveyAnimModel;

public final class SurveyResultData extends SectionAction {

    public final boolean answered;
    public final boolean skipped;
    public final ImmersiveSurveyAnimModel survey;

    public SurveyResultData(boolean isAnswered, boolean isSkipped, ImmersiveSurveyAnimModel survey) {
        super(true);
        this.answered = isAnswered;
        this.skipped = isSkipped;
        this.survey = survey;
    }

    public final boolean isAnswered() {
        return answered;
    }

    public final boolean isSkipped() {
        return skipped;
    }

    public final ImmersiveSurveyAnimModel getSurvey() {
        return survey;
    }
}
