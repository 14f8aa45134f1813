/*
 * Tracks which keyed tasks have met their condition in one static map shared by every caller.
 * runTaskAsync skips a task whose key is already marked, rechecks under a lock on the key, then
 * calls isSatisfied on the caller's thread or, with force, on the given executor. Only a true
 * result marks the key, and nothing here removes one.
 */
package com.bytedance.i18n.sdk.core.utils.optimize;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class TaskRunner {
    public static Map<String, Boolean> completedTasks = new ConcurrentHashMap<>();

    public static Boolean isCompleted(String key) {
        Boolean res = completedTasks.get(key);
        // A key that was never marked reads as false.
        return res == null ? false : res;
    }

    public static void runTaskNow(final Context context, final OptimizeTask task) {
        runTask(context, task);
    }

    public static void runTask(final Context context, final OptimizeTask task) {
        // A false result leaves the key unmarked, so a later call tries the task again.
        if (task.isSatisfied(context)) {
            //if condition is satisfied,mark this task complete
            completedTasks.put(task.getKey(), true);
        }
    }

    public static void runTaskAsync(final Context context, final OptimizeTask task, ExecutorService executorService) {
        runTaskAsync(context, task, executorService, false);
    }

    /**
     * @param task    task to submit optimze
     * @param force   true to submit the task to executorService, false to run it on the calling thread
     */
    public static void runTaskAsync(final Context context, final OptimizeTask task, ExecutorService executorService, boolean force) {
        if (context == null || task == null) {
            return;
        }

        final Context ctx = context.getApplicationContext();

        if (isCompleted(task.getKey())) {
            return;
        }
        synchronized (task.getKey()) {
            if (isCompleted(task.getKey())) {
                return;
            } else {
                if (!force) {
                    runTask(ctx, task);
                } else {
                    executorService.submit(() -> {
                        runTaskNow(ctx, task);
                    });
                }
            }
        }
    }

}
