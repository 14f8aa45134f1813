package com.bytedance.i18n.ugc.music_common;

import android.content.Context;
import android.view.View;

/**
 * 获取音乐组件View的入口
 */
public interface MusicEntryViewProvider {

  MusicStateSource getMusicState();

  /**
   * 获取音乐组件的View
   *
   * @param viewType 音讯入口View的样式
   */
  View getMusicEntryView(Context context,
      MusicEntryViewType viewType,
      boolean renderDefaultWhenUnknown);

  public final static class MusicEntryViewProviderDefaults {

    /**
     * Fills in defaults for omitted arguments. Bit 2 of mask resets viewType to ICON_COLOR_TYPE and
     * bit 4 sets renderDefaultWhenUnknown to true. For example, mask 6 resets both. context is never
     * defaulted.
     */
    public static View getMusicEntryView(
        MusicEntryViewProvider musicEntryViewProvider,
        Context context,
        MusicEntryViewType viewType,
        boolean renderDefaultWhenUnknown, int mask, Object obj) {
      // A non-null obj always throws, and no view is created.
      if (obj != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: getMusicEntryView");
      } else {
        if ((mask & 2) != 0) {
          viewType = MusicEntryViewType.ICON_COLOR_TYPE;
        }
        if ((mask & 4) != 0) {
          renderDefaultWhenUnknown = true;
        }
        return musicEntryViewProvider
            .getMusicEntryView(context, viewType, renderDefaultWhenUnknown);
      }
    }
  }
}
