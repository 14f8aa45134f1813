package com.ss.android.framework.page;

import com.bytedance.i18n.sdk.activitystack.ActivityStack;

/**
 * Background jobs run only while none of the app's pages is in front, so they don't slow the user.
 */
public class PageManager {
    private static final PageManager INSTANCE = new PageManager();

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public boolean canRunJob() {
        return ActivityStack.INSTANCE.getResumedActivity() == null;
    }
}
