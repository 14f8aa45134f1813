/*
 * Extends TopicAdminPanelListener with refreshAdminView, so implementers both bind and refresh the
 * panel.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin.view;

public interface TopicAdminPanelView2 extends TopicAdminPanelListener {
    void refreshAdminView();
}
