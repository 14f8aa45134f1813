/*
 * Registers one delayed task by appending a DelayTaskInfo for HotEmojiTask to the caller's list;
 * the list's existing entries are left as they are.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.i18n.business_impl.init.hot_emoji.HotEmojiTask;
import com.bytedance.lego.init.DelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.DelayTime;

import java.util.ArrayList;
import java.util.List;

public class DelayTaskCollector__dynamics_publisher implements DelayTaskCollector {
    @Override
    public void collectDelayTasks(List<DelayTaskInfo> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("main");
        // This entry passes 0 where the comment collector passes 30, and uses the same
        // DelayTime.from(30000).
        list.add(new DelayTaskInfo("HotEmojiTask", "dynamics_publisher", new HotEmojiTask(), false, arrayList, 0, DelayTime.from(30000)));
    }
}
