/*
 * An OptionalQuery with no members; its constructor only calls super(false).
 */
package com.bytedance.i18n.android.feed.immersive.section.mask.slice.survey;

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery;

public final class MaskSurveySlice extends OptionalQuery {
  public MaskSurveySlice() {
    super(false);
  }
}
