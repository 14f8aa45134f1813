// Stand-in for the Facebook sign-in SDK (not rebuilt; nobody is signed in here): a signed-in user's token (there is none until one is set).
package com.facebook;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

public class AccessToken {
    private static volatile AccessToken current;
    private final String token;
    private final String userId;
    private final Date expires;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, Date expires, Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
        this.permissions = permissions == null ? Collections.<String>emptySet() : permissions;
    }

    /** Whether a current token is set and not expired. */
    public static boolean p() {
        AccessToken value = current;
        return value != null && value.expires.after(new Date());
    }

    /** Sets (or with null clears) the current token. */
    public static void a(AccessToken value) { current = value; }

    public Date a() { return expires; }

    public Set<String> b() { return permissions; }

    public String e() { return token; }

    public String i() { return userId; }
}
