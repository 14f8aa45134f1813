// Stand-in for the Twitter sign-in kit (not served; sign-in is not rebuilt): its initialisation.
package com.twitter.sdk.android.core;

public class l {
    static volatile n config;

    public static void a(n value) { config = value; }
}
