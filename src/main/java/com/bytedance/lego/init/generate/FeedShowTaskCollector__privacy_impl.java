/*
 * Contributes exactly one feed-show task entry, a TermUpdateNoticeDialogInitTask, to the caller's
 * list on each collect call.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.FeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;
import com.ss.android.buzz.privacy.init.TermUpdateNoticeDialogInitTask;

import java.util.List;

public class FeedShowTaskCollector__privacy_impl implements FeedShowTaskCollector {
	@Override
	public void collect(List<FeedShowTaskInfo> feedShowTaskInfoList) {
                      // Unlike the other shown entries, this one passes true as the fourth
                      // argument; the trailing int stays 0 as elsewhere.
                      feedShowTaskInfoList.add(new FeedShowTaskInfo("TermUpdateNoticeDialogInitTask", "privacy_impl", new TermUpdateNoticeDialogInitTask(), true, 0));
      	}
}
