/*
 * Implements FeedShowTaskCollector with an empty collectFeedShowTasks, so the list passed in comes
 * back unchanged.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.FeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

public class FeedShowTaskCollector__core_init_fresco implements FeedShowTaskCollector {
    @Override
    public void collectFeedShowTasks(List<FeedShowTaskInfo> list) {
    }
}
