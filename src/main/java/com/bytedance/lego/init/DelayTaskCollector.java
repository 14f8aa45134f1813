package com.bytedance.lego.init;

import com.bytedance.lego.init.model.DelayTaskInfo;

import java.util.List;

/**
 * One module's contribution to the delay task list.
 */
public interface DelayTaskCollector {
    void collectDelayTasks(List<DelayTaskInfo> list);
}
