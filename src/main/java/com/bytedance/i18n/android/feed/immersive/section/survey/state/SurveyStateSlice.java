/*
 * An OptionalQuery for survey state with no members; its constructor only calls super(false).
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.state;

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery;

public final class SurveyStateSlice extends OptionalQuery {
  public SurveyStateSlice() {
    super(false);
  }
}
