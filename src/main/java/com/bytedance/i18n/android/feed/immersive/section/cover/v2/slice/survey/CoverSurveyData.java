/*
 * Exposes a cover survey's layout type and its start and end margins.
 */
package com.bytedance.i18n.android.feed.immersive.section.cover.v2.slice.survey;

public interface CoverSurveyData {

    int getLayoutType();

    int getEndMargin();

    int getStartMargin();
}
