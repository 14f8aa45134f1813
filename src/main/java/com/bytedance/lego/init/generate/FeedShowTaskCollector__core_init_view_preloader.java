/*
 * Implements FeedShowTaskCollector with an empty collectFeedShowTasks, so it adds no entries to
 * the list it is given.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.FeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

public class FeedShowTaskCollector__core_init_view_preloader implements FeedShowTaskCollector {
    @Override
    public void collectFeedShowTasks(List<FeedShowTaskInfo> list) {
    }
}
