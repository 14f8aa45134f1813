/*
 * Callback pair that is signalled when admin mode is entered and when it is exited.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin;

public interface TopicAdminCallback {
    void onAdminEnter();

    void onAdminExit();
}
