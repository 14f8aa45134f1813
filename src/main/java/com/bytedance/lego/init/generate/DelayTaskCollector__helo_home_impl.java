/*
 * Appends two DelayTaskInfo entries to the caller's list: SplashAdResourceLoadDelayTask first,
 * then HomePreloadViewPager2. Each entry gets its own list holding only "main".
 */
package com.bytedance.lego.init.generate;

import com.bytedance.i18n.business.home.impl.HomePreloadViewPager2;
import com.bytedance.lego.init.DelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.DelayTime;
import com.ss.android.buzz.task.SplashAdResourceLoadDelayTask;

import java.util.ArrayList;
import java.util.List;

public class DelayTaskCollector__helo_home_impl implements DelayTaskCollector {
    @Override
    public void collectDelayTasks(List<DelayTaskInfo> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("main");
        // Among the delay collectors here, only this one and the uggather collector pass true in
        // this position. This entry pairs true with 0 and DelayTime.from(8000).
        list.add(new DelayTaskInfo("SplashAdResourceLoadDelayTask", "helo_home_impl", new SplashAdResourceLoadDelayTask(), true, arrayList, 0, DelayTime.from(8000)));
        ArrayList<String> arrayList2 = new ArrayList<>();
        arrayList2.add("main");
        // The second entry also passes true, but with 30 and DelayTime.from(5000).
        list.add(new DelayTaskInfo("HomePreloadViewPager2", "helo_home_impl", new HomePreloadViewPager2(), true, arrayList2, 30, DelayTime.from(5000)));
    }
}
