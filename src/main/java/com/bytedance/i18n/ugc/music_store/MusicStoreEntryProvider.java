/*
 * Music entry view provider that can also report an event built from an EventParamHelper.
 */
package com.bytedance.i18n.ugc.music_store;

import com.bytedance.i18n.ugc.music_common.MusicEntryViewProvider;
import com.ss.android.framework.statistic.params.EventParamHelper;

public interface MusicStoreEntryProvider extends MusicEntryViewProvider {

  void reportEvent(EventParamHelper helper);
}
