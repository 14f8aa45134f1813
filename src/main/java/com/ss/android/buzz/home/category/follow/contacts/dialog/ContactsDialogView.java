/*
 * View contract for the contacts dialog: show it plainly or by authorization state, report an
 * impression, or dismiss it. Every call except dismiss takes the event tracking params.
 */
package com.ss.android.buzz.home.category.follow.contacts.dialog;

import com.ss.android.framework.statistic.params.EventParamHelper;

public interface ContactsDialogView {
    /**
     * 显示视图的方法
     */
    void showContacts(EventParamHelper eventParamHelper);

    /**
     * 根据权限情况显示视图的方法
     */
    void showContactsWithState(EventParamHelper eventParamHelper, Boolean isAuthorized);

    /**
     * 曝光
     */
    void reportImpression(EventParamHelper eventParamHelper);

    /**
     * 关闭弹窗
     */
    void dismiss();
}
