// Stand-in for the Twitter sign-in kit (not served; sign-in is not rebuilt): a tweet.
package com.twitter.sdk.android.core.models;

public class k {
    public long id;
    public String text;
}
