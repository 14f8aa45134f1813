/*
 * Implements the collector contract with an empty collect, so the caller's list is left unchanged
 * and is never dereferenced.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.FeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

public class FeedShowTaskCollector__third_party_init_raster implements FeedShowTaskCollector {
  @Override
  public void collect(List<FeedShowTaskInfo> feedShowTaskInfoList) {
  }
}
