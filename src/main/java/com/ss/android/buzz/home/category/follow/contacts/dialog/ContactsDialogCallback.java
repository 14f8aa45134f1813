/*
 * Single-callback interface whose onConfirm takes no arguments and returns nothing.
 */
package com.ss.android.buzz.home.category.follow.contacts.dialog;

public interface ContactsDialogCallback {
    void onConfirm();
}
