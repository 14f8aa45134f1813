/*
 * Contributes exactly one feed-show task entry to the caller's list each time collect runs.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.i18n.foundation.feedshow.GeckoLaunchResourceLoadFeedShowTask;
import com.bytedance.lego.init.FeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

public class FeedShowTaskCollector__foundation_init_gecko implements FeedShowTaskCollector {
	@Override
	public void collect(List<FeedShowTaskInfo> feedShowTaskInfoList) {
                      // Each call builds a fresh GeckoLaunchResourceLoadFeedShowTask, so two calls
                      // on one list add two separate entries; a null list throws
                      // NullPointerException here.
                      feedShowTaskInfoList.add(new FeedShowTaskInfo("GeckoLaunchResourceLoadFeedShowTask", "foundation_init_gecko", new GeckoLaunchResourceLoadFeedShowTask(), false, 0));
      	}
}
