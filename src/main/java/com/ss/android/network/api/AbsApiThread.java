/*
 * Base for background API tasks, each with a name, a priority and a cancel flag. execute hands the
 * task to ApiTaskDispatcher. UI-only tasks go through post as a wrapper that calls runUiTask,
 * IMMEDIATE tasks go through postImmediate, and all others go through post. compareTo puts higher
 * priorities before lower ones. cancel only sets the atomic flag, and subclasses read it with
 * isCancelled.
 */
package com.ss.android.network.api;

import com.ss.android.network.threadpool.ApiTaskDispatcher;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class AbsApiThread implements Comparable, Runnable {
    public final String name;
    public final Priority priority;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    /**
     * A response counts as success when its "message" or its "data" field equals "success"; a null
     * object never does.
     */
    public static boolean isSuccess(JSONObject jSONObject) {
        return jSONObject != null && ("success".equals(jSONObject.optString("message")) || "success".equals(jSONObject.optString("data")));
    }

    public static boolean isSessionExpired(JSONObject jSONObject) {
        return jSONObject != null && "session_expired".equals(jSONObject.optString("message"));
    }

    public boolean isUiThreadOnly() {
        return false;
    }

    public boolean runUiTask() {
        return false;
    }

    public Priority getPriority() {
        return this.priority;
    }

    public AbsApiThread() {
        this(null, Priority.NORMAL);
    }

    public AbsApiThread(String name) {
        this(name, Priority.NORMAL);
    }

    public AbsApiThread(String name, Priority priority) {
        this.priority = priority;
        // A null or empty name falls back to the runtime subclass's simple name.
        this.name = StringUtils.isEmpty(name) ? getClass().getSimpleName() : name;
    }

    @Override
    public void run() {
    }

    public void cancel() {
        // compareAndSet only flips false to true; repeat calls change nothing, and nothing here
        // stops a run already going.
        this.cancelled.compareAndSet(false, true);
    }

    public boolean isCancelled() {
        return this.cancelled.get();
    }

    public final void execute() {
        // A UI-only task runs runUiTask through the wrapper, not run.
        if (isUiThreadOnly()) {
            ApiTaskDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    AbsApiThread.this.runUiTask();
                }
            });
        } else if (this.priority == Priority.IMMEDIATE) {
            ApiTaskDispatcher.postImmediate(this);
        } else {
            ApiTaskDispatcher.post(this);
        }
    }

    public int comparePriority(AbsApiThread absApiThread) {
        Priority priority = getPriority();
        Priority priority2 = absApiThread.getPriority();
        if (priority == null) {
            priority = Priority.NORMAL;
        }
        if (priority2 == null) {
            priority2 = Priority.NORMAL;
        }
        if (priority == priority2) {
            return 0;
        }
        // Null priorities count as NORMAL. Example: this NORMAL (ordinal 1) against HIGH (2) gives
        // 2 - 1 = 1, so this sorts after the higher one.
        return priority2.ordinal() - priority.ordinal();
    }

    @Override
    public int compareTo(Object obj) {
        // Throws ClassCastException unless obj is an AbsApiThread.
        return comparePriority((AbsApiThread) obj);
    }
}
