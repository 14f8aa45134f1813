/*
 * Exposes a mask survey's alpha and radius as integers.
 */
package com.bytedance.i18n.android.feed.immersive.section.mask.slice.survey;

public interface MaskSurveyData {

    int getAlpha();

    int getRadius();
}
