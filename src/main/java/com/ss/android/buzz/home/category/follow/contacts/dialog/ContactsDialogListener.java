package com.ss.android.buzz.home.category.follow.contacts.dialog;

import com.ss.android.framework.statistic.params.EventParamHelper;

public interface ContactsDialogListener {
    /**
     * Receives the contacts action together with its event tracking params.
     */
    void onContactsAction(EventParamHelper eventParamHelper);

    /** Whether the dialog may be shown now. */
    default boolean isAllowedToShow() {
        return true;
    }

    /** Shows the dialog without the user asking for it. */
    default void showAutomatically() {
    }

    /** Shows the dialog for the given event tracking params. */
    default void showContacts(EventParamHelper eventParamHelper) {
        onContactsAction(eventParamHelper);
    }
}
