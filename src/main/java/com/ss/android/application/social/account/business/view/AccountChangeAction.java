/*
 * Kinds of account change: login, logout, account change, info update.
 */
package com.ss.android.application.social.account.business.view;

/**
 * Account change action
 */
public enum AccountChangeAction {
    LOGIN,
    LOGOUT,
    ACCOUNT_CHANGE,
    UPDATE_INFO
}
