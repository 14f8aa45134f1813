/*
 * Declares what a music bar implementation must offer on top of MusicEntryViewProvider: setup from
 * a Context and a release step, binding a BuzzMusic to a view, taking bar parameters, hot and
 * smart music inputs, and exposing a result Fragment and the current music list.
 */
package com.bytedance.i18n.ugc.music_bar;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.ugc.music_common.MusicEntryViewProvider;
import com.bytedance.i18n.ugc.music_common.datafetch.bean.HotMusicParam;
import com.bytedance.i18n.ugc.music_common.datafetch.bean.SmartMusicParam;
import com.ss.android.buzz.BuzzMusic;

import java.util.List;

public interface MusicBarCallback extends MusicEntryViewProvider {
  void release();

  void init(Context context);

  void bindMusic(View view, BuzzMusic music);

  void setParam(MusicBarParam param);

  void setMusicData(HotMusicParam musicData);

  void setMusicListener(SmartMusicParam musicListener);

  Fragment getMusicResult();

  List<BuzzMusic> getMusicList();
}
