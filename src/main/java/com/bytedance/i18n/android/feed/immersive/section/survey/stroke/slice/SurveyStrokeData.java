/*
 * Exposes a survey stroke width as an integer.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.stroke.slice;

public interface SurveyStrokeData {

    int getStrokeWidth();
}
