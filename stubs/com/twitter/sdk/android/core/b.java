// Stand-in for the Twitter sign-in kit (not served; sign-in is not rebuilt): the callback of a call.
package com.twitter.sdk.android.core;

public abstract class b<T> {
    public abstract void a(i<T> result);

    public abstract void a(TwitterException exception);
}
