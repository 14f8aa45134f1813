package com.bytedance.i18n.sdk.core.utils.optimize;

import android.content.Context;

/**
 * getKey() is both the key in TaskRunner's completion map and the object TaskRunner locks on.
 */
public interface OptimizeTask {
    /**
     * @return unique Key to say this task
     */
    String getKey();

    /**
     * check status, return true if the condition is satisfied;
     * TaskRunner then marks this task as complete
     */
    boolean isSatisfied(Context context);


}
