/*
 * A Runnable task that can also report its own TaskDescriptor through getTaskInfo.
 */
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.TaskDescriptor;

public interface DelayTask extends Runnable {
    TaskDescriptor getTaskInfo();
}
