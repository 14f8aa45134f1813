/*
 * Access to stored watermark file paths, looked up by path or by owner id, over the
 * ugc_diy_watermark table.
 */
package com.bytedance.i18n.ugc.sticker.watermark;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface WatermarkDao {
  int countByPath(String path);

  Long insert(WatermarkRecord record);

  void deleteByPath(String path);

  String getOldestPathByUid(long id);

  LiveData<List<String>> observePathsByUid(long id);
}
