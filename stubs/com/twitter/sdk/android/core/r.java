// Stand-in for the Twitter sign-in kit (not served; sign-in is not rebuilt): a signed-in user's session.
package com.twitter.sdk.android.core;

public class r {
    private final TwitterAuthToken token;
    private final long userId;
    private final String userName;

    public r(TwitterAuthToken token, long userId, String userName) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
    }

    public TwitterAuthToken a() { return token; }

    public long c() { return userId; }

    public String d() { return userName; }
}
