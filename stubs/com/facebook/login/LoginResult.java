// Stand-in for the Facebook sign-in SDK (not rebuilt; nobody is signed in here): a sign-in's token and the permissions just granted.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
    private final AccessToken token;
    private final Set<String> granted;

    public LoginResult(AccessToken token, Set<String> granted) {
        this.token = token;
        this.granted = granted;
    }

    public AccessToken a() { return token; }

    public Set<String> c() { return granted; }
}
