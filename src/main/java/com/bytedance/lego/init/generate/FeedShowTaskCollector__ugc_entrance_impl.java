/*
 * Contributes exactly one feed-show task entry, a GuideTipInitTask, to the caller's list on each
 * collect call.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.i18n.ugc.entrance.impl.guide.GuideTipInitTask;
import com.bytedance.lego.init.FeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

public class FeedShowTaskCollector__ugc_entrance_impl implements FeedShowTaskCollector {
	@Override
	public void collect(List<FeedShowTaskInfo> feedShowTaskInfoList) {
                      // The second string is spelled with a hyphen, unlike the class suffix, so
                      // anything matching on it needs that exact form.
                      feedShowTaskInfoList.add(new FeedShowTaskInfo("GuideTipInitTask", "ugc-entrance_impl", new GuideTipInitTask(), false, 0));
      	}
}
