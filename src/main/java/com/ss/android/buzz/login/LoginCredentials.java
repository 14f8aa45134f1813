/*
 * Immutable pair of account name and password, both set once in the constructor and read through
 * getters; neither is checked for null.
 */
package com.ss.android.buzz.login;

public final class LoginCredentials {
    public final String accountName;
    public final String password;

    public LoginCredentials(String accountName, String password) {
        this.accountName = accountName;
        this.password = password;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final String getPassword() {
        return this.password;
    }
}
