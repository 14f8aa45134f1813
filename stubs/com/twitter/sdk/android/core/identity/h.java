// Stand-in for the Twitter sign-in kit (not served; sign-in is not rebuilt): the sign-in client; sign-in fails, as it is not available here.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.b;
import com.twitter.sdk.android.core.r;

public class h {
    /** The request code of the sign-in screen. */
    public int a() { return 140; }

    public void a(Activity activity, b<r> callback) {
        callback.a(new TwitterException("Twitter sign-in is not available"));
    }

    public void a(int requestCode, int resultCode, Intent data) {}

    /** Cancels a sign-in. */
    public void b() {}
}
