/*
 * A SyncQuery over SliceInfo with no members; its constructor only calls super(false).
 */
package com.bytedance.i18n.android.feed.immersive.section.cover.v2.slice.survey;

import com.bytedance.i18n.sdk.actiondispatcher.query.SyncQuery;

public final class CoverSurveySlice extends SyncQuery<SliceInfo> {
  public CoverSurveySlice() {
    super(false);
  }
}
