package com.ss.android.buzz.home.category.follow.contacts.dialog;

import com.ss.android.framework.statistic.params.EventParamHelper;

public interface ContactsDialogListener {
    /**
     * Receives the contacts action together with its event tracking params.
     */
    void onContactsAction(EventParamHelper eventParamHelper);
}
