/*
 * A HeloAction with no members; its constructor only passes false and true to the superclass
 * constructor.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.action2;

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction;

public final class SurveyActionSlice extends HeloAction {
  public SurveyActionSlice() {
    super(false, true);
  }
}
