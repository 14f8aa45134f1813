// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): the sign-in API of an activity. Without the TikTok app, sign-in goes
// through the web page activity; answers arrive as the entry activity's intent extras.
package com.bytedance.sdk.open.tiktok.a;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.ui.BaseWebAuthorizeActivity;
import com.bytedance.sdk.open.tiktok.ui.TikTokWebAuthorizeActivity;

public class a {
    protected final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** Whether the TikTok app can sign in (never here). */
    public boolean a() {
        return false;
    }

    public boolean a(com.bytedance.sdk.open.aweme.authorize.b.a.a request) {
        return a(request, TikTokWebAuthorizeActivity.class);
    }

    public boolean a(com.bytedance.sdk.open.aweme.authorize.b.a.a request, Class<?> webActivity) {
        return start(webActivity, request.j);
    }

    protected boolean start(Class<?> webActivity, String entry) {
        activity.startActivity(new Intent(activity, webActivity).putExtra(BaseWebAuthorizeActivity.EXTRA_ENTRY, entry));
        return true;
    }

    /** Reads an answer from the entry activity's intent; false when it holds none. */
    public boolean a(Intent intent, com.bytedance.sdk.open.aweme.b.a.a handler) {
        if (intent == null || !intent.hasExtra("tiktok_error_code")) {
            handler.a(intent);
            return false;
        }
        com.bytedance.sdk.open.aweme.authorize.b.a.b response = new com.bytedance.sdk.open.aweme.authorize.b.a.b();
        response.d = intent.getIntExtra("tiktok_error_code", -1);
        response.a = intent.getStringExtra("tiktok_code");
        response.b = intent.getStringExtra("tiktok_state");
        handler.a(response);
        return true;
    }
}
