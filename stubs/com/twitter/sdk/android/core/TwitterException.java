// Stand-in for the Twitter sign-in kit (not served; sign-in is not rebuilt): a failed call.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
