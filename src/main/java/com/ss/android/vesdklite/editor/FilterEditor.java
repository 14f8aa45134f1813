package com.ss.android.vesdklite.editor;

import com.ss.android.vesdklite.editor.model.VESequenceLite;
import com.ss.android.vesdklite.editor.model.filterparam.VEBaseFilterParam;

/**
 * 当需要修改Filter信息时，可以调用以下几个API。<br>
 * <ul>
 * <li>{@link #setSequence(VESequenceLite)}</li>
 * <li>{@link #addTrackFilter(int, int, VEBaseFilterParam)}</li>
 * <li>{@link #deleteFilters(int[])}</li>
 * </ul>
 */
public interface FilterEditor {
  /**
   * 给轨道添加一条滤镜效果
   *
   * @param trackIndex 滤镜所在轨道
   * @param filterIndex 滤镜所在位置
   * @param filterParam 滤镜参数{@link VEBaseFilterParam}
   */
  int addTrackFilter(int trackIndex, int filterIndex, VEBaseFilterParam filterParam);

  /**
   * 传入滤镜ID，删除相应的滤镜
   *
   * @param filterIds 一组滤镜ID
   */
  int deleteFilters(int[] filterIds);

  /**
   * 传入{@link VESequenceLite}对象。
   *
   * @param sequence 序列
   */
  void setSequence(VESequenceLite sequence);
}
