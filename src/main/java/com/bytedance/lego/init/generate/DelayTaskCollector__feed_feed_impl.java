/*
 * Appends three DelayTaskInfo entries to the caller's list, in the order
 * RelatedTopicSectionViewPreloadDelayTask, ImmersiveViewPreloadDelayTask and
 * TopicPageSnapBoostClassPreloadDelayTask. Each entry is built with its own list holding only
 * "main", and all three pass false.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.i18n.business_impl.init.classpreload.TopicPageSnapBoostClassPreloadDelayTask;
import com.bytedance.i18n.business_impl.init.immersive.ImmersiveViewPreloadDelayTask;
import com.bytedance.lego.init.DelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.DelayTime;
import com.ss.android.buzz.viewpreload.RelatedTopicSectionViewPreloadDelayTask;

import java.util.ArrayList;
import java.util.List;

public class DelayTaskCollector__feed_feed_impl implements DelayTaskCollector {
    @Override
    public void collectDelayTasks(List<DelayTaskInfo> list) {
        // A new list is made for each entry, so the three entries share no list object.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("main");
        // The first two entries both pass 30 and DelayTime.from(5000).
        list.add(new DelayTaskInfo("RelatedTopicSectionViewPreloadDelayTask", "feed_feed_impl", new RelatedTopicSectionViewPreloadDelayTask(), false, arrayList, 30, DelayTime.from(5000)));
        ArrayList<String> arrayList2 = new ArrayList<>();
        arrayList2.add("main");
        list.add(new DelayTaskInfo("ImmersiveViewPreloadDelayTask", "feed_feed_impl", new ImmersiveViewPreloadDelayTask(), false, arrayList2, 30, DelayTime.from(5000)));
        ArrayList<String> arrayList3 = new ArrayList<>();
        arrayList3.add("main");
        // The third entry differs from the first two: it passes 0 instead of 30 and uses
        // DelayTime.from(30000) instead of DelayTime.from(5000).
        list.add(new DelayTaskInfo("TopicPageSnapBoostClassPreloadDelayTask", "feed_feed_impl", new TopicPageSnapBoostClassPreloadDelayTask(), false, arrayList3, 0, DelayTime.from(30000)));
    }
}
