/*
 * Listener contract that is handed a TopicAdminPanel to bind against.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin.view;

import com.ss.android.buzz.TopicAdminPanel;

public interface TopicAdminPanelListener {
    void bindAdminPanel(TopicAdminPanel topicAdminPanel);
}
