// Stand-in for the Facebook sign-in SDK (not rebuilt; nobody is signed in here): a failed sign-in.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
