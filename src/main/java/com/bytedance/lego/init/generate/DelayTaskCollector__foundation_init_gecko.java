/*
 * Registers one delayed task by appending a DelayTaskInfo for GeckoDefaultResourceLoadDelayTask to
 * the caller's list; entries already in the list are left untouched.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.i18n.foundation.delay.GeckoDefaultResourceLoadDelayTask;
import com.bytedance.lego.init.DelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.DelayTime;

import java.util.ArrayList;
import java.util.List;

public class DelayTaskCollector__foundation_init_gecko implements DelayTaskCollector {
    @Override
    public void collectDelayTasks(List<DelayTaskInfo> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("main");
        // This entry passes false and 0 and uses DelayTime.from(5000), a smaller value than the
        // 30000 used by the comment and hot emoji entries.
        list.add(new DelayTaskInfo("GeckoDefaultResourceLoadDelayTask", "foundation_init_gecko", new GeckoDefaultResourceLoadDelayTask(), false, arrayList, 0, DelayTime.from(5000)));
    }
}
