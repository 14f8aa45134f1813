package com.bytedance.i18n.ugc.music_common;

import androidx.lifecycle.LiveData;

import com.bytedance.i18n.ugc.common_model.message.MessageLiveData;

import kotlin.Unit;

/**
 * Source in charge of music states change
 */
public interface MusicStateSource {

  /**
   * 发生变化的音乐状态
   */
  MessageLiveData<Unit> getMusicState();

  /**
   * @return 音乐设置结果
   */
  LiveData<MusicResult> getMusicResult();

  /**
   * @return 音乐类型
   */
  LiveData<MusicType> getMusicType();

}
