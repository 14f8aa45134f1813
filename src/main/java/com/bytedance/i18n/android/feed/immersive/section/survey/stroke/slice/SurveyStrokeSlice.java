/*
 * An OptionalQuery for the survey stroke with no members; its constructor only calls super(false).
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.stroke.slice;

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery;

public final class SurveyStrokeSlice extends OptionalQuery {
  public SurveyStrokeSlice() {
    super(false);
  }
}
